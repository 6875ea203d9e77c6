/*
 * Static helpers shared by screens. They cover text styling driven by two stored flags, random
 * integers, date and time arithmetic, an exit prompt that doubles as a rating request, and opening
 * the app store or a share chooser. Only setTypeface and exitApp read or write PreferenceUtil.
 */
package com.pay.greatway;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ToolUtils {

    /**
     * A null or empty name gives the built-in serif face. Any other name is loaded from assets as
     * "fonts/" + name. The "isBlod" and "isXieti" flags choose the style: for example, isBlod
     * true, isXieti false and name "a.ttf" give fonts/a.ttf in BOLD. Any exception, such as a
     * missing asset, is swallowed and leaves the view's typeface unchanged.
     */
    public static void setTypeface(Context context, TextView tv, String name) {
        try {
            if (name == null || name.equals("")) {
                if (PreferenceUtil.getInstance(context).getBoolean("isBlod", false)) {
                    if (PreferenceUtil.getInstance(context).getBoolean("isXieti", false)) {
                        tv.setTypeface(Typeface.SERIF, Typeface.BOLD_ITALIC);
                    } else {
                        tv.setTypeface(Typeface.SERIF, Typeface.BOLD);
                    }
                } else {
                    if (PreferenceUtil.getInstance(context).getBoolean("isXieti", false)) {
                        tv.setTypeface(Typeface.SERIF, Typeface.ITALIC);
                    } else {
                        tv.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                    }
                }
            } else {
                if (PreferenceUtil.getInstance(context).getBoolean("isBlod", false)) {
                    if (PreferenceUtil.getInstance(context).getBoolean("isXieti", false)) {
                        tv.setTypeface(Typeface.createFromAsset(context.getAssets(),
                                "fonts/" + name), Typeface.BOLD_ITALIC);
                    } else {
                        tv.setTypeface(Typeface.createFromAsset(context.getAssets(),
                                "fonts/" + name), Typeface.BOLD);
                    }
                } else {
                    if (PreferenceUtil.getInstance(context).getBoolean("isXieti", false)) {
                        tv.setTypeface(Typeface.createFromAsset(context.getAssets(),
                                "fonts/" + name), Typeface.ITALIC);
                    } else {
                        tv.setTypeface(Typeface.createFromAsset(context.getAssets(),
                                "fonts/" + name), Typeface.NORMAL);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static int getRandom(int min, int max) {
        int m;
        // Math.random() is in [0, 1), so for a non-negative min the result lies in [min, max): min
        // 3 and max 7 give 3 to 6, never 7.
        m = (int) (Math.random() * (max - min) + min);
        return m;
    }

    public static long getDayByMillsecond(int year, int month, int day) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            // The month is 1-based in the parsed text, and unpadded values such as "6" still parse
            // under MM.
            calendar.setTime(sdf.parse(year + "-" + month + "-" + day));
        } catch (Exception e) {
        }
        // If parsing fails, the calendar still holds the current time, so "now" is returned.
        return calendar.getTimeInMillis();
    }

    public static boolean basicAdSwitcher() {
        // True once more than one full day has passed since midnight of the fixed day given here.
        // The literal 02 is octal, but it still equals 2.
        return (System.currentTimeMillis() - getDayByMillsecond(2016, 6, 02)) > ToolUtils.delayDay(1);
    }

    /**
     * The context must be an Activity, because both finish paths cast it. The isGood flag is read
     * once, so the dialog's text and buttons stay fixed while it is open.
     */
    public static void exitApp(final Context context) {
        final boolean isGood = PreferenceUtil.getInstance(context).getBoolean("isGood", false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("退出软件？");
        builder.setMessage(isGood ? "确定要退出软件吗" : "如果您觉得软件还不错，请点击下面按钮到应用市场给我们五星好评。您的支持是我们继续改进的最大动力！");
        builder.setPositiveButton(isGood ? "确定" : "去评价", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isGood) {
                    ((Activity) context).finish();
                } else {
                    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        context.startActivity(intent);
                        // The flag is set only after the store activity starts; if no store app
                        // exists, the exception is ignored and the prompt will appear again next
                        // time.
                        PreferenceUtil.getInstance(context).putBoolean("isGood", true);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        });
        if (!isGood)
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        // Without a rating, "later" closes the dialog and also exits. After a rating, this button
        // is plain "cancel" and only dismisses.
        builder.setNeutralButton(!isGood ? "以后再说" : "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (!isGood)
                    ((Activity) context).finish();
            }
        });
        builder.create().show();
    }

    /**
     * Unlike exitApp, this does not catch ActivityNotFoundException, so a device with no store app
     * throws to the caller.
     */
    public static void goodApp(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    public static void share(Context context, String title, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, "分享给好友"));
    }

    public static int getAndroidSDKVersion() {
        int version = android.os.Build.VERSION.SDK_INT;
        return version;
    }

    /**
     * Returns true for API level 24 and above, which is Android 7.0 (N) onward.
     */
    public static boolean isAndroidN() {
        int version = getAndroidSDKVersion();
        if (version > 23) {
            return true;
        }
        return false;
    }
    public static long delayDay(int day) {
        // The 24L makes the whole product long, so large day counts do not overflow int: 1 day
        // gives 86,400,000 ms.
        return day * 24L * 3600 * 1000;
    }
}
