/*
 * Static helpers used across the app. They apply typefaces that follow the bold and italic
 * preferences through a small shared cache. They work out days of use and a payment status code,
 * which gate ads and unlockable features, and they show rating, unlock and permission dialogs,
 * plus assorted toasts, popups, intents and random values. Usage and payment state lives in
 * PreferenceUtil preferences, mirrored to files handled by FileUtils so either copy can restore
 * the other. getDayOfUsed and isPayed both create the first-use timestamp when none exists, and
 * the ad and unlock checks build on isPayed, isShowV and basicAdSwitcher.
 */
package com.talviria.app.beautifulwords.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.share.cool.ScreenShot;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talviria.app.beautifulwords.NewUnlockActivity;
import com.talviria.app.beautifulwords.PermissonOkListener;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.obj.FontItemObj;
import com.talviria.app.picaddtext.R;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member except checkDeviceHasNavigationBar and getVirtualBarHeigh is static; those two need
 * an instance, made through the implicit public constructor.
 */
public class ToolUtils {
    /**
     * Single Toast reused by showToast. It is created with the context of the first call and
     * afterwards only has its text and duration replaced, so a new message replaces the one on
     * screen instead of queueing behind it.
     */
    private static Toast toast;
    /**
     * Scheme prefix that startAppSettings joins with the package name to build the app settings
     * URI.
     */
    private static final String PACKAGE_URL_SCHEME = "package:";
    /**
     * Popup shared by the six-argument showPopInTop and the timer. It is replaced when a call
     * comes from a different context, and the timer dismisses whichever popup it currently holds.
     */
    public static PopupWindow helpPop;

    /**
     * Typefaces keyed by the exact string passed in, at most 8 entries with least recently used
     * eviction. Both typeface setters read and write it while holding its lock, so a key first
     * loaded by one setter is served to the other.
     */
    private static final LruCache<String, Typeface> sDynamicTypefaceCache =
            new LruCache<>(8);
    /**
     * Resolves fontPath to a typeface, then applies the style flags. The names xieti, blod,
     * xieti_blod and normal, and the empty string, give the default typeface in a fixed style; any
     * other string is read from the app assets under fonts/. fontPath must not be null, because
     * equals is called on it before the empty check. A missing asset throws out of this method,
     * and setTypeface(String) catches it.
     */
    private static void setTextTypeFace(Context context, TextView view, String fontPath, boolean isxieti, boolean isbolb) {
        synchronized (sDynamicTypefaceCache) {
            Typeface dynamicType = sDynamicTypefaceCache.get(fontPath);
            // Only a cache miss builds a typeface; a hit goes straight to applying the style.
            if (dynamicType == null) {
                if(fontPath.equals("xieti")){
                    //如果是斜体的话
                    dynamicType = Typeface.defaultFromStyle(Typeface.ITALIC);
                }else if(fontPath.equals("blod")){
                    dynamicType = Typeface.defaultFromStyle(Typeface.BOLD);
                }else if(fontPath.equals("xieti_blod")){
                    dynamicType = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
                }
                else if(fontPath.equals("normal")){
                    dynamicType = Typeface.defaultFromStyle(Typeface.NORMAL);
                }else{
                    if(isNullOrEmpty(fontPath)){
                        dynamicType = Typeface.defaultFromStyle(Typeface.NORMAL);
                    }else{
                        // 需要asset
                        dynamicType = Typeface.createFromAsset(context.getAssets(),"fonts/"+fontPath);
                    }
                }

                // Stored only after a typeface was built without throwing, so a failed load is
                // retried on the next call.
                sDynamicTypefaceCache.put(fontPath, dynamicType);
            }
            // The style passed to setTypeface comes from the flags, not from the key, so the two
            // combine: key normal with both flags true still shows bold italic.
            if(isxieti&&isbolb){
                view.setTypeface(dynamicType,Typeface.BOLD_ITALIC);
            }else if(isxieti){
                view.setTypeface(dynamicType,Typeface.ITALIC);
            }else if(isbolb){
                view.setTypeface(dynamicType,Typeface.BOLD);
            }else{
                view.setTypeface(dynamicType,Typeface.NORMAL);
            }
        }
    }
    /**
     * Same as setTextTypeFace, except that a non-keyword string is an absolute file path loaded
     * with Typeface.createFromFile; this is how font files outside the assets reach a view.
     */
    public static void setCustomTextTypeFace(Context context, TextView view, String fontPath, boolean isxieti, boolean isbolb) {
        synchronized (sDynamicTypefaceCache) {
            Typeface dynamicType = sDynamicTypefaceCache.get(fontPath);
            if (dynamicType == null) {
                if(fontPath.equals("xieti")){
                    //如果是斜体的话
                    dynamicType = Typeface.defaultFromStyle(Typeface.ITALIC);
                }else if(fontPath.equals("blod")){
                    dynamicType = Typeface.defaultFromStyle(Typeface.BOLD);
                }else if(fontPath.equals("xieti_blod")){
                    dynamicType = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
                }
                else if(fontPath.equals("normal")){
                    dynamicType = Typeface.defaultFromStyle(Typeface.NORMAL);
                }else{
                    if(isNullOrEmpty(fontPath)){
                        dynamicType = Typeface.defaultFromStyle(Typeface.NORMAL);
                    }else{
                        // 需要file的路径  file路径
                        dynamicType = Typeface.createFromFile(fontPath);
                    }
                }

                sDynamicTypefaceCache.put(fontPath, dynamicType);
            }
            if(isxieti&&isbolb){
                view.setTypeface(dynamicType,Typeface.BOLD_ITALIC);
            }else if(isxieti){
                view.setTypeface(dynamicType,Typeface.ITALIC);
            }else if(isbolb){
                view.setTypeface(dynamicType,Typeface.BOLD);
            }else{
                view.setTypeface(dynamicType,Typeface.NORMAL);
            }
        }
    }

    /**
     * Chooses the typeface key and style flags from the isBlod and isXieti preferences, both
     * defaulting to false. A null or empty url selects the keyword key matching the flags; for
     * example, isBlod true and isXieti false gives blod. Otherwise url is used as an asset name
     * with the same flags. Any exception, such as a missing asset, ends in a toast instead of
     * propagating.
     */
    public static void setTypeface(Context context, TextView text, String url) {
        try {
            if (url == null || url.equals("")) {
                if (PreferenceUtil.getInstance(context).getBoolean("isBlod", false)) {
                    if (PreferenceUtil.getInstance(context).getBoolean("isXieti", false)) {
                        setTextTypeFace(context, text, "xieti_blod", true, true);
                    } else {
                        setTextTypeFace(context, text, "blod", false, true);
                    }
                } else {
                    if (PreferenceUtil.getInstance(context).getBoolean("isXieti", false)) {
                        setTextTypeFace(context, text, "xieti", true, false);
                    } else {
                        setTextTypeFace(context, text, "normal", false, false);
                    }
                }
            } else {
                if (PreferenceUtil.getInstance(context).getBoolean("isBlod", false)) {
                    if (PreferenceUtil.getInstance(context).getBoolean("isXieti", false)) {
                        setTextTypeFace(context, text, url, true, true);
                    } else {
                        setTextTypeFace(context, text, url, false, true);
                    }
                } else {
                    if (PreferenceUtil.getInstance(context).getBoolean("isXieti", false)) {
                        setTextTypeFace(context, text, url, true, false);
                    } else {
                        setTextTypeFace(context, text, url, false, false);
                    }
                }
            }
        }catch (Exception e){
                showToast(context, "设置本地字体失败，请重启软件后再试");
        }
    }

    /**
     * 获取应用名
     */
    public synchronized static String getAppName(Context context) {
        // Reads the label resource of this package. If any step throws, for instance because no
        // label resource is set, the fixed fallback text below is returned instead. The method is
        // synchronized on the class.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "图片编辑加字";
    }

    /**
     * True when at least one character is an ASCII letter or digit; null or empty gives false.
     * Each character is matched alone against the one-character pattern, so "--a" is true and "--"
     * is false.
     */
    public static boolean isContainEnglishStr(String showMessage){
        if(isNullOrEmpty(showMessage)){
            return false;
        }
        String regEx = "[a-zA-Z0-9]";
        Pattern p = Pattern.compile(regEx);
        for(int i=0;i<showMessage.length();i++){
            String c = showMessage.subSequence(i, i+1).toString();
            if(p.matcher(c).matches()){
                return true;
            }
        }
        return false;
    }
    /**
     * FontItemObj variant. A null url chooses a keyword key from the isBlod and isXieti
     * preferences. A non-null url sends the absolute path of its customFile to
     * setCustomTextTypeFace. When customFile is null nothing is applied and the view keeps its
     * current typeface. Exceptions, such as an unreadable font file, become a toast naming the
     * file.
     */
    public static void setTypeface(Context context, TextView text, FontItemObj url) {
        try {
            if (url == null) {
                if (PreferenceUtil.getInstance(context).getBoolean("isBlod", false)) {
                    if (PreferenceUtil.getInstance(context).getBoolean("isXieti", false)) {
                        setCustomTextTypeFace(context, text, "xieti_blod", true, true);
                    } else {
                        setCustomTextTypeFace(context, text, "blod", false, true);
                    }
                } else {
                    if (PreferenceUtil.getInstance(context).getBoolean("isXieti", false)) {
                        setCustomTextTypeFace(context, text, "xieti", true, false);
                    } else {
                        setCustomTextTypeFace(context, text, "normal", false, false);
                    }
                }
            } else {
                if (PreferenceUtil.getInstance(context).getBoolean("isBlod", false)) {
                    if (PreferenceUtil.getInstance(context).getBoolean("isXieti", false)) {
                        if (url!=null&&url.customFile != null) {
                            setCustomTextTypeFace(context, text, url.customFile.getAbsolutePath(), true, true);
                        }
                    } else {
                        if (url!=null&&url.customFile != null) {
                            setCustomTextTypeFace(context, text, url.customFile.getAbsolutePath(), false, true);
                        }
                    }
                } else {
                    if (PreferenceUtil.getInstance(context).getBoolean("isXieti", false)) {
                        if (url!=null&&url.customFile != null) {
                            setCustomTextTypeFace(context, text, url.customFile.getAbsolutePath(), true, false);
                        }
                    } else {
                        if (url!=null&&url.customFile != null) {
                            setCustomTextTypeFace(context, text, url.customFile.getAbsolutePath(), false, false);
                        }
                    }
                }
            }
        }catch (Exception e){
            showToast(context,url.customFile.getName()+" 字体设置失败，请尝试重启软件后再试或删除该字体");
        }
    }

    /**
     * 随机返回true或false
     */
    public static boolean getRandomBoolean() {
        // getRandom(0, 4) yields 0 to 3 with equal chance; the even values 0 and 2 map to true, so
        // each answer has probability one half.
        int ret = getRandom(0, 4);
        return ret % 2 == 0;
    }

    /**
     * Returns a value from min inclusive to max exclusive, because Math.random stays below 1 and
     * the cast truncates. getRandom(0, 5) gives 0 to 4, and min equal to max returns min.
     */
    public static int getRandom(int min, int max) {
        return (int) (Math.random() * (max - min) + min)  ;
    }

    /**
     * Rounds a uniform value in [min, max) to one decimal through String.format and parses it
     * back. Locale.US keeps the decimal separator a dot, so Float.valueOf can read it. Rounding
     * can reach max: with min 0 and max 1, a draw of 0.97 becomes 1.0.
     */
    public static float getRandomF(float min, float max) {
        String aa = String.format(Locale.US, "%.1f",(float) (Math.random() * (max - min) + min));
        return Float.valueOf(aa);
    }

    /**
     * Each channel is drawn from 20 to 254, which keeps colours away from the darkest values.
     */
    public static int getRandomColor() {
        return Color.rgb(getRandom(20, 255),getRandom(20, 255),getRandom(20, 255));
    }

    /**
     * Builds a string such as "2000-3-5" and parses it with the yyyy-MM-dd pattern. The default
     * lenient parser accepts single-digit fields, and the month is 1-based. The result is local
     * midnight of that day in milliseconds. If parsing fails, the exception is swallowed and the
     * calendar keeps the current time, so the current instant is returned.
     */
    public static long getDayByMillsecond(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        String dateStr = year + "-" + month  + "-" + day ;
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(dateStr));
        } catch (Exception e) {
        }
        return calendar.getTimeInMillis();
    }


    /**
     * 设置软键盘的隐藏
     */
    public static final void hideSoftInput(Activity activity) {
        // Hides the keyboard only when the activity has a focused view, since the window token
        // comes from that view; with no focus nothing happens.
        InputMethodManager manager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }



    /**
     * 基础的广告开关  基础的或者往里面加时间
     */
    public  static boolean basicAdSwitcher() {
        //2022年8月12日起一天后开启
        return System.currentTimeMillis() - ToolUtils.getDayByMillsecond(2022, 8, 12) > delayDay(1);
    }
    /**
     * Same test as basicAdSwitcher: true once more than one day, as given by delayDay(1), has
     * passed since local midnight of the fixed reference day built by getDayByMillsecond.
     */
    public  static boolean basicExitAdSwitcher() {
        return System.currentTimeMillis() - ToolUtils.getDayByMillsecond(2022, 8, 12) > delayDay(1);
    }

    /**
     * Returns whether the save or share action stays available. Users within their first 3 days
     * (saving) or 7 days (sharing) always pass. After that, unlocked users pass, and others pass
     * only until isShowV reports more than 5 saved images. Example: on day 5 with isCanSave true,
     * a user who is not unlocked and has 4 images gets true; with 6 images the result is false.
     */
    public static boolean isCanSaveShareButton(Context context,boolean isCanSave) {
        //根据用户使用天数和当前版本
        int  dayOfUser=getDayOfUsed(context);
        // Both thresholds are compared against getDayOfUsed, which is capped at 21, so either can
        // be reached.
        int  unlockDay=isCanSave?3:7;
        if(dayOfUser<unlockDay) {
            //未超过解锁天数
            return true;
        }else{
            if (isUnlockVip(context)) {
                //已经付费
                return true;
            }else{
                //超过5张图片时不可用
                return !isShowV(context);
            }
        }
    }

    /**
     * Older exit prompt built on a platform AlertDialog. The isGood preference read when it opens
     * fixes the message and buttons for the life of the dialog. context must be an Activity,
     * because two buttons cast it to finish the screen.
     */
    public static void exitAppOld(Context context) {
        boolean isGood=PreferenceUtil.getInstance(context).getBoolean("isGood", false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.exitapp));
        builder.setMessage(isGood?context.getResources().getString(R.string.sureexit):context.getResources().getString(R.string.pleasegood));
        builder.setPositiveButton(context.getResources().getString(isGood?R.string.ok:R.string.goevaluate), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // When already rated, the positive button finishes the activity. Otherwise it
                // opens the store page and records isGood, so the next exit prompt shows the plain
                // confirmation.
                if(isGood){
                    ((Activity)context).finish();
                }else{
                    goodApp(context);
                    PreferenceUtil.getInstance(context).putBoolean("isGood", true);
                }
            }
        });
        if(!isGood){
            builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        // The neutral button is cancel when rated. Otherwise it means later, which still finishes
        // the activity after dismissing.
        builder.setNeutralButton(isGood? context.getResources().getString(R.string.cancel):context.getResources().getString(R.string.laterevaluate), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(!isGood){
                    ((Activity)context).finish();
                }
            }
        });
        builder.create().show();
    }
    /**
     * Reports whether more than 5 images have been saved. The isShowV preference makes the answer
     * sticky: once set, later calls return true without touching storage, even if images are
     * deleted. Otherwise it counts png and jpg names in the app image folder, creating the folder
     * first if needed. When storage is not mounted it shows a toast and returns false.
     */
    public static boolean isShowV(Context context) {
        if( PreferenceUtil.getInstance(context).getBoolean("isShowV",false) ){
            return true;
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = FileUtils.getFilesDirForFile(context, "");
            if (!file.exists())
                file.mkdirs();
            // listFiles returns null when the path cannot be listed, and that counts as no images.
            File[] files = file.listFiles();
            if (files == null)
                return false;
            int total = 0;
            for (int i = files.length - 1; i > -1; --i) {
                // The suffix is tested on the whole path, case-sensitive and without the dot, so
                // a.PNG is not counted while a name ending in xjpg is.
                if(files[i].getAbsolutePath().endsWith("png")||files[i].getAbsolutePath().endsWith("jpg")){
                    total++;
                }
            }
            System.out.println("当前已经保存的图片数量   "+total);
            // Exactly 5 images still gives false; the sixth sets the flag for good.
            if(total>5){
                PreferenceUtil.getInstance(context).putBoolean("isShowV",true);
                return true;
            }
            return false;
        } else {
            showToast(context, "未检测到卡  ");
            return false;
        }
    }
    /**
     * Switches userGoodApp to a 5-image threshold and makes isGoodByUsed always return true. It
     * starts false, and nothing in this class changes it.
     */
    public static boolean isHw = false;
    /**
     * Shows the rating request at most once per 24 hours, and never after isGood is set. It needs
     * at least 1 saved image, or 5 when isHw is true, counted with the same png and jpg rule as
     * isShowV.
     */
    public static void userGoodApp(Context context) {
        boolean isGood=PreferenceUtil.getInstance(context).getBoolean("isGood", false);
        if(isGood){
            //用户已经评论好评
            return;
        }
        long userlastDayTime= PreferenceUtil.getInstance(context).getLong("goodTimeStamp",0);
        // 1000*3600*24 is 86,400,000 ms, which fits in an int. A missing goodTimeStamp reads as 0,
        // so the first check always passes.
        if(System.currentTimeMillis()-userlastDayTime<1000*3600*24){
            return;
        }
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File file=FileUtils.getFilesDirForFile(context,"");
            if (!file.exists())
                file.mkdirs();
            File[] files=file.listFiles();
            if(files==null)
                return;
            int total=0;
            for (int i = files.length - 1; i > -1; --i) {
                if (files[i].getAbsolutePath().endsWith("png") || files[i].getAbsolutePath().endsWith("jpg")) {
                    total++;

                }
            }
            if(isHw){
                if(total<5){
                    return;
                }
            }else{
                if(total<1){
                    return;
                }
            }
            // The timestamp is saved before the dialog opens, so closing the dialog without
            // choosing still starts the 24 hour pause.
            PreferenceUtil.getInstance(context).putLong("goodTimeStamp", System.currentTimeMillis());
            DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(context);
            dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.goodad_dialog_layout));
            dialogPlusBuilder.setGravity(Gravity.CENTER);
            DialogPlus dialog = dialogPlusBuilder.create();
            dialog.show();
            View holderView = dialogPlusBuilder.getHolder().getInflatedView();
            final Button oneButton=holderView.findViewById(R.id.one_btn);
            Button twoButton=holderView.findViewById(R.id.two_btn);
            Button threeButton=holderView.findViewById(R.id.three_btn);
            oneButton.setText(R.string.goevaluate);
            TextView contentTextView=holderView.findViewById(R.id.text_tv);
            TextView help_tv=holderView.findViewById(R.id.title_tv);
            help_tv.setText(context.getString(R.string.goodtitle));
            contentTextView.setText(context.getString(R.string.goodcontent));
            // Only the first button stays visible. Tapping it opens the store page and marks the
            // app as rated, which stops all later prompts.
            twoButton.setVisibility(View.GONE);
            threeButton.setVisibility(View.GONE);
            oneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goodApp(context);
                    PreferenceUtil.getInstance(context).putBoolean("isGood", true);
                    dialog.dismiss();
                }
            });
        }

    }
    /**
     * Returns the empty string from SDK 30 upward, where no write permission is requested, and
     * WRITE_EXTERNAL_STORAGE below that. isHavePermission treats the empty string as already
     * granted.
     */
    public static String writePermission(){
        if (Build.VERSION.SDK_INT >= 33) {
            return "";
        }else if(Build.VERSION.SDK_INT >= 30){
            return "";
        }else{
            return  android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
    }
    /**
     * READ_MEDIA_IMAGES from SDK 33 onward, READ_EXTERNAL_STORAGE before that.
     */
    public static String readPermission(){
        if (Build.VERSION.SDK_INT >= 33) {
            return  android.Manifest.permission.READ_MEDIA_IMAGES;
        }else{
            return  android.Manifest.permission.READ_EXTERNAL_STORAGE;
        }
    }
    /**
     * Returns true for null or the empty string, and otherwise asks RxPermissions, which needs
     * mContext to be an Activity. The empty test compares references, which matches the literal
     * returned by writePermission because string literals are interned. Testing == on null cannot
     * throw, so the order of the two tests does not matter.
     */
    public static boolean isHavePermission(Context mContext,String per){
        if(per=="" ||per==null){
            return true;
        }
        RxPermissions rxPermissions = new RxPermissions((Activity)mContext);
        return rxPermissions.isGranted(per);
    }
    /**
     * Returns the granted state of per. It returns false when mContext is null or when building
     * RxPermissions or querying it throws, for example if mContext is not an Activity.
     */
    public static boolean isHaveNoPermission(Context mContext,String per){
        try {
            if(mContext==null){
                return false;
            }
            RxPermissions rxPermissions = new RxPermissions((Activity)mContext);
            return rxPermissions.isGranted(per);
        }catch (Exception e){
            return  false;
        }

    }

    /**
     * Requests per and handles the answer later, in the subscriber. The listener hears the result
     * first, on grant and denial alike. On denial, a null msg opens the explanation dialog, while
     * a non-null msg is only shown as a toast. mContext must be an Activity.
     */
    public static void checkPermission(Context mContext, String per, String msg, PermissonOkListener listener) {
        RxPermissions rxPermissions = new RxPermissions((Activity)mContext);
        rxPermissions.request(per).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                System.out.println("是否同意了权限   "+aBoolean);
                if (listener != null) {
                    listener.onPermissonResult(aBoolean);
                }
                if (!aBoolean) {
                    if (msg == null) {
                        showMissingPermissionDialog(mContext, per);
                    } else {
                        showToast(mContext, msg == null ? "请先允许读写权限才能保存图片到相册" : msg);
                    }
                }
            }
        });
    }

    /**
     * Explanation dialog shown after a denial. One button retries the request, the other opens the
     * app settings page, and tapping the text just closes it.
     */
    private static void showMissingPermissionDialog(Context mContext, String per) {
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(mContext);
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.checkbg_dialog_layout));
        dialogPlusBuilder.setGravity(Gravity.CENTER);
        DialogPlus dialog = dialogPlusBuilder.create();
        dialog.show();
        View holderView = dialogPlusBuilder.getHolder().getInflatedView();
        final Button shipeiButton=holderView.findViewById(R.id.shipei_btn);
        shipeiButton.setText(R.string.afteropen);
        Button zhijieButton=holderView.findViewById(R.id.zhijie_btn);
        zhijieButton.setText(R.string.goopenpermission);
        TextView contentTextView=holderView.findViewById(R.id.text_tv);
        contentTextView.setText(R.string.permission_help_content);
        contentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        shipeiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Retries with a non-null message, so a second denial shows a toast instead of
                // reopening this dialog; this keeps the retry from looping.
                ToolUtils.checkPermission(mContext, per, "打开权限出错，请到设置中打开相关权限", new PermissonOkListener() {
                    @Override
                    public void onPermissonResult(boolean aBoolean) {

                    }
                });
            }
        });
        zhijieButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startAppSettings(mContext);
            }
        });
    }

    /**
     * 启动应用的设置
     */
    private static void startAppSettings(Context mContext) {
        // Opens this app's details page in system settings through a URI of the form package:
        // followed by the package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + mContext.getPackageName()));
        mContext.startActivity(intent);
    }

    /**
     * True on SDK 29 or higher.
     */
    public static boolean isUseAndroid10() {
        if (getAndroidSDKVersion()>= 29) {
            return true;
        }
        return  false;
    }

    /**
     * Returns true when isHw is set or during the first days of use, while getDayOfUsed is 0 or 1.
     * From day 2 onward it returns the stored isGood flag, so day 3 without a rating gives false.
     */
    public static boolean isGoodByUsed(Context context) {
        boolean isGood = true;
        if (isHw) {
            isGood = true;
        }else{
            int used = getDayOfUsed(context);
            if (used>1) {
                return PreferenceUtil.getInstance(context).getBoolean("isGood", false);
            }
        }
        return isGood;
    }


    /**
     * Prompt shown before saving or sharing; the first button's label depends on isSave. Tapping
     * that button dismisses the dialog and then calls onClickListener with a null view, so the
     * listener must not use its argument. The third button opens the unlock screen and needs
     * context to be an Activity.
     */
    public static void showShuiYingDialog(final Context context,boolean isSave,final View.OnClickListener onClickListener) {
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(context);
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.good_dialog_layout));
        dialogPlusBuilder.setGravity(Gravity.CENTER);
        DialogPlus dialog = dialogPlusBuilder.create();
        dialog.show();
        View holderView = dialogPlusBuilder.getHolder().getInflatedView();
        final Button oneButton=holderView.findViewById(R.id.one_btn);
        Button twoButton=holderView.findViewById(R.id.two_btn);
        Button threeButton=holderView.findViewById(R.id.three_btn);
        TextView contentTextView=holderView.findViewById(R.id.text_tv);
        TextView help_tv=holderView.findViewById(R.id.help_tv);
        TextView title_tv=holderView.findViewById(R.id.title_tv);
        title_tv.setText(context.getResources().getString(R.string.prompt));
        help_tv.setVisibility(View.GONE);
        contentTextView.setText(context.getResources().getString(R.string.shuiyingtixing));
        if (isSave) {
            oneButton.setText(context.getResources().getString(R.string.shuiyingsave));
        }else{
            oneButton.setText(context.getResources().getString(R.string.shuiyinshare));
        }
        twoButton.setVisibility(View.GONE);
        threeButton.setText(context.getResources().getString(R.string.updatevip));
        contentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(null);
                }
            }
        });
        threeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayActivity((Activity)context);
                dialog.dismiss();
            }
        });

    }

    /**
     * Scales textSize (in pixels) by a factor chosen from its size in sp: 6 below 20 sp, 5 below
     * 50 sp, 4 otherwise. It then applies alphaValue as a percentage and truncates to int.
     * Example: 30 px that converts to 15 sp with alphaValue 50 gives 30*6*50/100 = 90.
     */
    public static int getOneTextRelevationSize(Context context,float textSize,int alphaValue) {
        // Starting value only; each branch below overwrites it.
        float total = 6;
        if (PixelUtil.px2sp(textSize,context) < 20) {
            total = 6.0f;
        }else if (PixelUtil.px2sp(textSize,context) < 50) {
            total = 5.0f;
        }else{
            total = 4.0f;
        }
        return (int)(textSize * total * alphaValue / 100.0f);
    }

    /**
     * True while fewer than 21 days have passed. Since getDayOfUsed caps at 21, it turns false on
     * day 21 and stays false.
     */
    public static boolean isNeedDiscount(Context context) {
       int userDay = getDayOfUsed(context);
        return userDay < 21;
    }

    /**
     * True from the fourth day of use onward.
     */
    public static boolean isCanUseGood(Context context) {
        int dayUsed = getDayOfUsed(context);
        if (dayUsed > 3) {
            return true;
        }
        return false;
    }

    /**
     * 获取已使用的时间
     */
    public static int getDayOfUsed(Context context) {
        // Returns whole days since first use, capped at 21. The start time lives in the
        // firstTimeStamp preference, with the PTfirstTimeTxt file as backup, and this method
        // creates both on first use when writing is allowed.
        long firstTime = PreferenceUtil.getInstance(context).getLong("firstTimeStamp",0);
        // A value below 10000 means the preference is unset (its default is 0). The backup file is
        // tried next, and its text is accepted only when longer than 5 characters.
        if (firstTime < 10000) {
            String timeStr = FileUtils.readSDcard(context, "PTfirstTimeTxt");
            if(timeStr!=null&&timeStr.length()>5){
                PreferenceUtil.getInstance(context).putLong("firstTimeStamp",Long.valueOf(timeStr));
                firstTime = Long.valueOf(timeStr);
            }else{
                //第一次使用该软件
                if (isHavePermission(context, ToolUtils.writePermission())) {
                    // The start time is stored only when writing is allowed, which is always the
                    // case from SDK 30 where writePermission is empty. Without it nothing is
                    // saved, so every call reports day 0 until storing succeeds.
                    PreferenceUtil.getInstance(context).putLong("firstTimeStamp", System.currentTimeMillis());
                    FileUtils.writeSDcard(String.valueOf(System.currentTimeMillis()), "PTfirstTimeTxt", context);
                }
                // Counts from now, giving 0 days for this call.
                firstTime = System.currentTimeMillis();
            }
        }else{
            // Re-reads the same preference, which returns the value already read above.
            firstTime = PreferenceUtil.getInstance(context).getLong("firstTimeStamp",0);
        }
        //计算当前使用的天数
        int dayUsed = (int)((System.currentTimeMillis() - firstTime) / (1000 * 3600 * 24));
        // Floor division by 86,400,000 ms, so 50 hours gives 2. The cap of 21 is the value
        // isNeedDiscount compares against.
        if (dayUsed > 21) {
            dayUsed = 21;
        }
        System.out.println("当前已经使用天数   "+dayUsed);
        return dayUsed;
    }

    //是否显示广告
    public static boolean isShowAD(Context context) {
        // Ads stay off until basicAdSwitcher turns on. After that they show unless isPayed returns
        // 5 or 13, the two codes whose marker contains noad; codes 3 and 8 still show ads.
        if (!basicAdSwitcher())return false;
        int totalPay = 0;
        totalPay = isPayed(context, true);
        return totalPay != 5 && totalPay != 13;
    }




    /**
     * Same rule, but uses isPayed(context, false), which does not create a first-use timestamp and
     * returns 8 when none is stored.
     */
    public static boolean isFirstSplashShowAD(Context context) {
        if (!basicAdSwitcher())return false;
        int totalPay = 0;
        totalPay = isPayed(context, false);
        return totalPay != 5 && totalPay != 13;
    }

    /**
     * Returns true before basicAdSwitcher turns on, and true while isShowV is false, that is, up
     * to 5 saved images. Past that, only isPayed codes above 7 (8 or 13) unlock. isPayed also
     * returns 8 within 3 days of first use, so new users count as unlocked during that time.
     */
    public static boolean isUnlockVip(Context context) {
        boolean isWatchVideo = true;
        if (!basicAdSwitcher())
            return true;
        if (isShowV(context)) {
            isWatchVideo = isPayed(context, true) > 7 ;
        }
        return isWatchVideo;
    }

    /**
     * Same as isUnlockVip, but the code comes from isPayedisNeedTime. With needTime false, an
     * unpaid user gets 3 and is locked as soon as isShowV is true.
     */
    public static boolean isUnlockVipNeedTime(Context context,boolean needTime) {
        boolean isWatchVideo = true;
        if (!basicAdSwitcher())
            return true;
        if (isShowV(context)) {
            isWatchVideo = isPayedisNeedTime(context, needTime) > 7 ;
        }
        return isWatchVideo;
    }

    /**
     * Like isUnlockVip, and additionally opens showRadioADDialog with title, text and
     * onClickListener when the result is false.
     */
    public static boolean isUnlockVipToActivity(Context context,String title,String text,View.OnClickListener onClickListener) {
        boolean isWatchVideo = true;
        if (!basicAdSwitcher())
            return  true;
        if (isShowV(context)) {
            isWatchVideo = isPayed(context, true) > 7;
            if (!isWatchVideo) {
                showRadioADDialog(context, title,text,onClickListener);
            }
        }
        return isWatchVideo;
    }
    /**
     * Skips the isShowV check: once basicAdSwitcher is on, only an isPayed code above 7 passes. A
     * failure opens the unlock screen, so context must be an Activity.
     */
    public static boolean isUnlockVipToActivity(Context context) {
        boolean isWatchVideo = true;
        if (!basicAdSwitcher())
            return  true;
        isWatchVideo = isPayed(context, true) > 7;
        if (!isWatchVideo) {
            showPayActivity((Activity) context);
        }
        return isWatchVideo;
    }

    /**
     * Returns a status code: 13 when the payment marker contains both payed and noad, 8 for payed
     * only, 5 for noad only. Unpaid users get 8 within 3 days of first use and 3 after that. The
     * isHavePay preference caches the code, the PTpayedTxt file backs it up, and each is rewritten
     * from the other when missing.
     */
    public static int isPayed(Context context, boolean needTime) {
        int totalPay = 0;
        int payedInt=PreferenceUtil.getInstance(context).getInt("isHavePay",0);
        // A value below 2 means no code is cached, so the marker file is read. The words found add
        // up: payednoad contains both words and gives 8+5 = 13.
        if(payedInt<2){
            String payedString=FileUtils.readSDcard(context, "PTpayedTxt");
            if(payedString!=null){
                if(payedString.contains("payed")){
                    totalPay+=8;
                }
                if(payedString.contains("noad")){
                    totalPay+=5;
                }
                // Stores the sum even when it is 0. Since 0 stays below 2, the file is read again
                // on every call until a marker appears.
                PreferenceUtil.getInstance(context).putInt("isHavePay",totalPay);
                if (totalPay > 10) {
                    return 13;
                }else if (totalPay > 7) {
                    return 8;
                }else if (totalPay > 4) {
                    return 5;
                }
            }
            // Same first-use recovery as getDayOfUsed, except that a new timestamp is created only
            // when needTime is true.
            if(PreferenceUtil.getInstance(context).getLong("firstTimeStamp",0)<10000){
                //异常了
                String timeStr=FileUtils.readSDcard(context, "PTfirstTimeTxt");
                if(timeStr!=null&&timeStr.length()>5){
                    PreferenceUtil.getInstance(context).putLong("firstTimeStamp",Long.valueOf(timeStr));
                }else{
                    //第一次使用该软件
                    if (needTime) {
                        if (isHavePermission(context, ToolUtils.writePermission())) {
                            PreferenceUtil.getInstance(context).putLong("firstTimeStamp", System.currentTimeMillis());
                            FileUtils.writeSDcard(String.valueOf(System.currentTimeMillis()), "PTfirstTimeTxt", context);
                        }
                    }
                }

            }else{
                // When the preference holds a valid time, recreates the backup file if it is
                // missing.
                if(!FileUtils.isFileExit(context, "PTfirstTimeTxt"))
                    FileUtils.writeSDcard(String.valueOf(PreferenceUtil.getInstance(context).getLong("firstTimeStamp",0)),"PTfirstTimeTxt",context);
            }

            long firstTime=PreferenceUtil.getInstance(context).getLong("firstTimeStamp",0);

            // needTime false with no timestamp yields 8. With needTime true and no stored
            // timestamp, firstTime is 0, the elapsed time is huge and the answer is 3.
            if (!needTime && firstTime < 100) {
                totalPay = 8;
                return totalPay;
            }else{
                // Trial window of 3 days: a start 2 days ago gives 8, and 4 days ago gives 3. The
                // 3L literal keeps the product in long arithmetic.
                return (System.currentTimeMillis() - firstTime >3L*24*3600*1000) ? 3:8;
            }


        }else{
            // Cached-code path. 13, 8 and 5 are the values the branch above stores, and each one
            // rewrites its marker file when the file is missing. A cached value from 2 to 4 falls
            // through to 8.
            if(payedInt>10){
                if(!FileUtils.isFileExit(context, "PTpayedTxt"))
                    FileUtils.writeSDcard("payednoad","PTpayedTxt",context);
                totalPay = 13;
            }else if(payedInt>7){
                if(!FileUtils.isFileExit(context, "PTpayedTxt"))
                    FileUtils.writeSDcard("payed","PTpayedTxt",context);
                totalPay = 8;
            }else if(payedInt>4){
                if(!FileUtils.isFileExit(context, "PTpayedTxt"))
                    FileUtils.writeSDcard("noad","PTpayedTxt",context);
                totalPay = 5;
            }else{
                totalPay = 8;
            }
            return totalPay;
        }
    }

    /**
     * Counts png and jpg names with the same suffix rule as isShowV, creating the folder if
     * needed. Returns 0, without a toast, when storage is not mounted or listing fails. Unlike
     * isShowV it keeps no flag.
     */
    public static int getSaveImageSize(Context context) {
        boolean canSave = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        int total = 0;
        if (canSave) {
            File file = FileUtils.getFilesDirForFile(context, "");
            if (!file.exists())
                file.mkdirs();
            File[] files = file.listFiles();
            if (files == null) {
                return 0;
            }
            for (int i = files.length - 1; i > -1; --i) {
                if (files[i].getAbsolutePath().endsWith("png") || files[i].getAbsolutePath().endsWith("jpg")){
                    total++;
                }
            }
        }
        return total;
    }


    /**
     * 显示升级VIP的提示
     */
    public static void showVipDialog(final Context context) {
        // This log line calls isUnlockVip, which runs isShowV and isPayed together with their
        // preference and file writes.
        System.out.println("showVipDialog     "+isUnlockVip(context));
        // Only users who fail isUnlockVipNeedTime(context, false) see the dialog: more than 5
        // saved images and no paid code. The dialog sits at the bottom, and its third button opens
        // the unlock screen, which needs an Activity context.
        if (isUnlockVipNeedTime(context,false)) {
            return;
        }
        System.out.println("showVipDialog     ");
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(context);
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.good_dialog_layout));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        DialogPlus dialog = dialogPlusBuilder.create();
        dialog.show();
        View holderView = dialogPlusBuilder.getHolder().getInflatedView();
        final Button oneButton=holderView.findViewById(R.id.one_btn);
        Button twoButton=holderView.findViewById(R.id.two_btn);
        Button threeButton=holderView.findViewById(R.id.three_btn);
        TextView contentTextView=holderView.findViewById(R.id.text_tv);
        TextView help_tv=holderView.findViewById(R.id.help_tv);
        TextView title_tv=holderView.findViewById(R.id.title_tv);
        title_tv.setText("友情提示");
        help_tv.setVisibility(View.GONE);
        contentTextView.setText(context.getResources().getString(R.string.goviptext));
        oneButton.setText(context.getResources().getString(R.string.cancel));
        twoButton.setVisibility(View.GONE);
        threeButton.setText(context.getResources().getString(R.string.updatevip));
        contentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        threeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayActivity((Activity)context);
                dialog.dismiss();
            }
        });
    }
    /**
     * Same reading, caching and backup steps as isPayed; only the unpaid result differs. With
     * isNeedTime true it is 8 within 3 days of first use and 3 after that. With isNeedTime false
     * it is always 3, with no trial window.
     */
    public static int isPayedisNeedTime(Context context,boolean isNeedTime) {
        int totalPay = 0;
        int payedInt = PreferenceUtil.getInstance(context).getInt("isHavePay",0);
        if (payedInt < 2) {
            String payedString = FileUtils.readSDcard(context, "PTpayedTxt");
            if(payedString != null){
                if(payedString.contains("payed")){
                    totalPay+=8;
                }
                if(payedString.contains("noad")){
                    totalPay+=5;
                }
                PreferenceUtil.getInstance(context).putInt("isHavePay",totalPay);
                if (totalPay > 10) {
                    return 13;
                }else if (totalPay > 7) {
                    return 8;
                }else if (totalPay > 4) {
                    return 5;
                }
            }
            if(PreferenceUtil.getInstance(context).getLong("firstTimeStamp",0)<10000){
                //异常了
                String timeStr=FileUtils.readSDcard(context, "PTfirstTimeTxt");
                if(timeStr!=null&&timeStr.length()>5){
                    PreferenceUtil.getInstance(context).putLong("firstTimeStamp",Long.valueOf(timeStr));
                }else{
                    //第一次使用该软件
                    if (isNeedTime) {
                        if (isHavePermission(context, ToolUtils.writePermission())) {
                            PreferenceUtil.getInstance(context).putLong("firstTimeStamp", System.currentTimeMillis());
                            FileUtils.writeSDcard(String.valueOf(System.currentTimeMillis()), "PTfirstTimeTxt", context);
                        }
                    }
                }

            }else{
                if(!FileUtils.isFileExit(context, "PTfirstTimeTxt"))
                    FileUtils.writeSDcard(String.valueOf(PreferenceUtil.getInstance(context).getLong("firstTimeStamp",0L)),"PTfirstTimeTxt",context);
            }
            // A missing timestamp reads as 0, so the elapsed time exceeds 3 days and the result is
            // 3.
            if (isNeedTime) {
                return (System.currentTimeMillis() - PreferenceUtil.getInstance(context).getLong("firstTimeStamp", 0) > 3L*24*3600*1000 )? 3:8;
            }else{
                return 3;
            }
        }else{
            if(payedInt>10){
                if(!FileUtils.isFileExit(context, "PTpayedTxt"))
                    FileUtils.writeSDcard("payednoad","PTpayedTxt",context);
                totalPay = 13;
            }else if(payedInt>7){
                if(!FileUtils.isFileExit(context, "PTpayedTxt"))
                    FileUtils.writeSDcard("payed","PTpayedTxt",context);
                totalPay = 8;
            }else if(payedInt>4){
                if(!FileUtils.isFileExit(context, "PTpayedTxt"))
                    FileUtils.writeSDcard("noad","PTpayedTxt",context);
                totalPay = 5;
            }else{
                totalPay = 8;
            }
            return totalPay;
        }
    }
    /**
     * 跳转到付费界面
     *
     * @param activity
     */
    public static void showPayActivity(Activity activity) {
        // Opens NewUnlockActivity with a slide-in-from-bottom transition.
        // overridePendingTransition follows startActivity so that it applies to this launch.
        Intent intent = new Intent(activity, NewUnlockActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
    }

    /**
     * 跳转到付费界面
     *
     * @param activity
     */
    public static void showPayActivity(Activity activity,boolean allow) {
        // Same launch and transition as the one-argument form.
        Intent intent = new Intent(activity, NewUnlockActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
    }
    /**
     * DialogPlus version of the exit prompt, with a random tip taken from five strings. The isGood
     * value read when it opens fixes labels and actions, and the Activity casts require context to
     * be an Activity.
     */
    public static void exitApp(Context context) {
        boolean isGood=PreferenceUtil.getInstance(context).getBoolean("isGood", false);
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(context);
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.good_dialog_layout));
        dialogPlusBuilder.setGravity(Gravity.CENTER);
        DialogPlus dialog = dialogPlusBuilder.create();
        dialog.show();
        View holderView = dialogPlusBuilder.getHolder().getInflatedView();
        final Button oneButton=holderView.findViewById(R.id.one_btn);
        Button twoButton=holderView.findViewById(R.id.two_btn);
        Button threeButton=holderView.findViewById(R.id.three_btn);
        TextView contentTextView=holderView.findViewById(R.id.text_tv);
        TextView help_tv=holderView.findViewById(R.id.help_tv);
        String[] help_text=new String[]{
                context.getResources().getString(R.string.exit_tishi_1),
                context.getResources().getString(R.string.exit_tishi_2),
                context.getResources().getString(R.string.exit_tishi_3),
                context.getResources().getString(R.string.exit_tishi_4),
                context.getResources().getString(R.string.exit_tishi_5)
        };
        contentTextView.setText(isGood?context.getResources().getString(R.string.sureexit):context.getResources().getString(R.string.pleasegood));
        oneButton.setText(context.getResources().getString(isGood?R.string.ok:R.string.goevaluate));
        // getRandom(0, 5) yields 0 to 4, matching the five array indexes.
        help_tv.setText(help_text[getRandom(0,5)]);
        if(isGood){
            twoButton.setVisibility(View.GONE);
        }else{
            twoButton.setText(context.getResources().getString(R.string.cancel));
        }
        threeButton.setText(isGood? context.getResources().getString(R.string.cancel):context.getResources().getString(R.string.laterevaluate));
        contentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When rated, the first button finishes the activity. Otherwise it opens the store
                // and records isGood but leaves the dialog open.
                if(isGood){
                    ((Activity)context).finish();
                }else{
                    goodApp(context);
                    PreferenceUtil.getInstance(context).putBoolean("isGood", true);
                }
            }
        });
        twoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        threeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third button is cancel when rated. Otherwise it means later, which closes
                // the dialog and finishes the activity.
                dialog.dismiss();
                if(!isGood){
                    ((Activity)context).finish();
                }
            }
        });
    }


    public static void goodApp(Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            showToast(context, context.getResources().getString(R.string.nofindapp));
        }
    }

    /**
     * Sends plain text with a subject and body through a system chooser whose title comes from
     * resources.
     */
    public static void share(Context context, String shareTitle, String shareContent) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.sharetofriend)));
    }
    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isMoreSDKVersion(int version) {
        if (getAndroidSDKVersion() >= version) {
            return true;
        }
        return  false;
    }
    /**
     * True only for SDK 26 and 27.
     */
    public static boolean isAndroidEight() {
        int version=getAndroidSDKVersion();
        if (version < 28&&version>25) {
            return true;
        }
        return  false;
    }
    /**
     * True for null or a zero-length string.
     */
    public static boolean isNullOrEmpty(String text) {
        if (text == null || text.length() == 0 || text.equals("")) {
            return true;
        }
        return  false;
    }
    public static void showToast(Context ctx, String toastStr) {
        if (toast == null) {
            toast = Toast.makeText(ctx,
                    toastStr,
                    Toast.LENGTH_LONG);
        } else {
            toast.setText(toastStr);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    /**
     * Builds a fresh toast from the toast layout on each call, placed at the top, spanning the
     * width and 2 dp down. Unlike showToast, separate calls do not replace each other.
     */
    public static void showToastInTop( Context mContext, String needToast) {
        Toast toast = new Toast(mContext);
        View view = View.inflate(mContext,R.layout.toast,null);
        toast.setView(view);
        toast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL, 0,PixelUtil.dp2PixelINT(2,mContext));
        TextView text_tv =view.findViewById(R.id.text_tv);
        text_tv.setText(needToast);
        toast.show();
    }
    /**
     * Brings item n to the top when it can. If n is at or above the first visible item, or below
     * the last one, it smooth-scrolls. If n is visible, it scrolls by that child's top offset.
     * Example: with first 10, last 15 and n 12, the child at index 12 − 10 = 2 is used, and
     * scrolling by its top puts it at the top edge.
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // getChildAt indexes the attached children, starting at the first visible item, which
            // is why firstItem is subtracted.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.smoothScrollToPosition(n);
        }
    }
    //提示
    public static void showPopInTop(Context context, View anchor,int gravity,String helpText,final View.OnClickListener listenClick,PopupWindow.OnDismissListener listener) {
        // The popup is reused only when its content view came from the same context; a popup from
        // another context is replaced by a new one.
        if(helpPop != null && helpPop.getContentView().getContext() == context){
            if(helpPop.isShowing()){
                // Dismisses before rebinding, so the showAtLocation call below works on a popup
                // that is not currently showing.
                helpPop.dismiss();
            }
            TextView text_tv =helpPop.getContentView().findViewById(R.id.text_tv);
            TextView shareText_tv =helpPop.getContentView().findViewById(R.id.shareText_tv);

            if(listenClick==null){
                shareText_tv.setVisibility(View.GONE);
            }else{
                shareText_tv.setVisibility(View.VISIBLE);
            }
            shareText_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (helpPop.isShowing()) {
                        helpPop.dismiss();
                    }
                    if(listenClick!=null){
                        listenClick.onClick(v);
                    }
                }
            });
            text_tv.setText(helpText);
            // Cancels the pending auto-dismiss, so the start call below begins a fresh 3 second
            // window.
            timer.cancel();
        }else{
            helpPop=new PopupWindow(context);
            View root = LayoutInflater.from(context).inflate(R.layout.coolfont_toastpop, null);
            TextView text_tv =root.findViewById(R.id.text_tv);
            TextView shareText_tv =root.findViewById(R.id.shareText_tv);
            if(listenClick==null){
                shareText_tv.setVisibility(View.GONE);
            }
            text_tv.setText(helpText);
            helpPop.setContentView(root);
            // Focusable and touchable outside, so a touch outside the popup closes it.
            helpPop.setFocusable(true);
            helpPop.setOutsideTouchable(true);
            helpPop.setBackgroundDrawable(new PaintDrawable());
            helpPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            helpPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // This replaces the PaintDrawable set just above; the later call wins.
            helpPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            helpPop.setAnimationStyle(R.style.PopupAnimation);
            shareText_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (helpPop.isShowing()) {
                        helpPop.dismiss();
                    }
                    if(listenClick!=null){
                        listenClick.onClick(v);
                    }
                }
            });
            text_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (helpPop.isShowing()) {
                        helpPop.dismiss();
                    }
                }
            });
        }
        // Replaced on every call, so only the latest caller's listener runs when the popup closes,
        // whether by a tap, an outside touch or the timer.
        helpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(listener != null){
                    listener.onDismiss();
                }
            }
        });


        helpPop.showAtLocation(anchor, gravity, 0, 0);
        // Starts the shared timer, which closes the popup after 3 seconds.
        timer.start();
    }
    /**
     * One shared timer with 3000 ms total and a 3000 ms interval, so onTick does no work and
     * onFinish dismisses the current helpPop if it is showing.
     */
    static CountDownTimer timer=new CountDownTimer(3000,3000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if(helpPop != null){
                if(helpPop.isShowing()){
                    helpPop.dismiss();
                }
            }
        }
    };
    //提示
    public static void showPopInTop(View anchor, Context context, String helpText) {
        // Local popup, separate from the static helpPop field, using the toastpop layout. It is
        // neither focusable nor touchable outside, so it closes only by a tap on its text or after
        // 6 seconds.
        PopupWindow helpPop=new PopupWindow(context);
        View root = LayoutInflater.from(context).inflate(R.layout.toastpop, null);
        TextView text_tv =root.findViewById(R.id.text_tv);
        text_tv.setText(helpText);
        helpPop.setContentView(root);
        helpPop.setFocusable(false);
        helpPop.setOutsideTouchable(false);
        helpPop.setBackgroundDrawable(new PaintDrawable());
        helpPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        helpPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        helpPop.setBackgroundDrawable(new BitmapDrawable());
        helpPop.setAnimationStyle(R.style.PopupTopAnimation);
        helpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        helpPop.showAtLocation(anchor, Gravity.TOP, 0, 0);
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the main thread.
        final Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                // Fires 6000 ms after showing, whether or not the text was tapped first.
                helpPop.dismiss();
            }
        };
        handler.postDelayed(r, 6000);
        text_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpPop.dismiss();
            }
        });

    }


    /**
     * Posts the toast to the activity's UI thread, so background threads can call this.
     */
    public static void showToastByStr(final Activity activity,final String msg) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Creates a new Toast on each call, so messages queue instead of replacing one another.
     */
    public static void showToasta(Context context, String a) {
        Toast.makeText(context, a,
                Toast.LENGTH_LONG).show();
    }

    /**
     * Opens a chooser over the apps that handle ACTION_SET_WALLPAPER, with a fixed title.
     */
    public static void chooseWallPaper(Context context) {
        Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
        Intent wallIntent = new Intent(Intent.ACTION_CHOOSER);
        wallIntent.putExtra(Intent.EXTRA_INTENT, intent);
        wallIntent.putExtra(Intent.EXTRA_TITLE, "选择壁纸");
        context.startActivity(wallIntent);
    }
    /**
     * 判断字符串中是否含有汉字
     * @param strName 字符串
     * @return true表示含有汉字，false表示不含汉字
     */
    public static boolean isContainChinese(String strName) {
        Pattern ch = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = ch.matcher(strName);
        if (m.find())
            return true;
        return false;
    }

    /**
     * True on SDK 24 and above.
     */
    public static boolean isAndroidN() {
        int version=getAndroidSDKVersion();
        if (version> 23) {
            return true;
        }
        return  false;
    }
    /**
     * True only when every character is an ASCII letter or digit: "abc1" is true and "ab c" is
     * false. Null or empty gives false.
     */
    public static boolean isEnglishStr(String showMessage){
        if(isNullOrEmpty(showMessage)){
            return false;
        }
        String regEx = "[a-zA-Z0-9]";
        Pattern p = Pattern.compile(regEx);
        for(int i=0;i<showMessage.length();i++){
            String c = showMessage.subSequence(i, i+1).toString();
            if (!p.matcher(c).matches()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fires an implicit intent with a fixed URI. Returns true when startActivity returns normally,
     * and false when it throws, such as when no app handles the scheme.
     */
    public static boolean joinQQGroup(Context context) {
        Intent intent = new Intent();
        intent.setData(
                Uri.parse(
                        "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY"));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Starts from the framework boolean resource config_showNavigationBar when it exists. The
     * qemu.hw.mainkeys system property, read by reflection from android.os.SystemProperties, then
     * overrides it: "1" gives false and "0" gives true. Any reflection failure keeps the resource
     * value.
     */
    public boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    /**
     * Difference between the full display height from getRealMetrics, called by reflection, and
     * the app-usable height from getHeight; for example, 2340 − 2200 = 140 px. Returns 0 when the
     * reflection call fails.
     */
    public int getVirtualBarHeigh(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    /**
     * Shows a toast first, then starts ACTION_VIEW with a fixed chat URI. If starting fails, a
     * second toast replaces the first.
     */
    public static void addQQ(final Context context) {
        try {
            showToast(context, "现在开始跳转");
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";//uin是发送过去的qq号码
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            showToast(context, "请检查是否安装QQ");
        }
    }

    /**
     * Puts content on the clipboard as a plain-text clip labelled text, then shows msg as a toast;
     * the overload below copies without the toast.
     */
    public static void clipboardText(Context context, String content, String msg) {
        ClipboardManager cmb = (ClipboardManager)context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", content));
        showToast(context, msg);
    }
    public static void clipboardText(Context context, String content) {
        ClipboardManager cmb = (ClipboardManager)context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", content));
    }
    /**
     * Reads shared static state from MainFragment. It fails first when the content height exceeds
     * the maximum scroll height minus 50 dp; for example, a maximum of 10000 px at density 3 gives
     * a threshold of 9850 px. It then fails when there are 21 or more items. Each failure shows a
     * toast and returns true.
     */
    public static boolean isHaveMaxModelSize(Context mContext) {
        if (ScreenShot.getScrollViewHeight(MainFragment.rootScreenView) > ScreenShot.getMaxScrollHeight(mContext) - PixelUtil.dp2PixelINT(50, mContext)) {
            ToolUtils.showToast(mContext, mContext.getResources().getString(R.string.maxscrollh_tx));
            return true;
        }
        if(MainFragment.contentItemList.size()>=21){
            ToolUtils.showToast(mContext, mContext.getResources().getString(R.string.maxitemcontent_tx));
            return true;
        }
        return false;
    }
    //天数转换为毫秒
    public static long delayDay(int day) {
        // The product is computed in int before widening to long: 1 day is 86,400,000 ms, and day
        // must stay at 24 or below to remain within int range.
        return  day*24*60*60*1000;
    }

    /**
     * Rating prompt for a locked font or property. Rating records isGood, plus position under
     * goodAppFontPos or goodAppPropertyPos depending on isFont; the dialog closes before the store
     * opens. The third button opens the unlock screen and needs an Activity context.
     */
    public static void showGoodAppDialog(final Context context, final boolean isFont, int position) {
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(context);
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.good_dialog_layout));
        dialogPlusBuilder.setGravity(Gravity.CENTER);
        DialogPlus dialog = dialogPlusBuilder.create();
        dialog.show();
        View holderView = dialogPlusBuilder.getHolder().getInflatedView();
        final Button oneButton=holderView.findViewById(R.id.one_btn);
        Button twoButton=holderView.findViewById(R.id.two_btn);
        Button threeButton=holderView.findViewById(R.id.three_btn);
        TextView contentTextView=holderView.findViewById(R.id.text_tv);
        TextView help_tv=holderView.findViewById(R.id.help_tv);
        TextView title_tv=holderView.findViewById(R.id.title_tv);
        title_tv.setText(context.getResources().getString(R.string.prompt));
        help_tv.setVisibility(View.GONE);
        if (isFont) {
            contentTextView.setText(context.getResources().getString(R.string.goodunlockfont));
        }else{
            contentTextView.setText(context.getResources().getString(R.string.goodunlockproperty));
        }
        oneButton.setText(context.getResources().getString(R.string.goevaluate));
        twoButton.setVisibility(View.GONE);
        threeButton.setText(context.getResources().getString(R.string.updatevip));
        contentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goodApp(context);
                PreferenceUtil.getInstance(context).putBoolean("isGood", true);
                if (isFont) {
                    PreferenceUtil.getInstance(context).putInt("goodAppFontPos", position);
                }else {
                    PreferenceUtil.getInstance(context).putInt("goodAppPropertyPos", position);
                }
            }
        });
        threeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayActivity((Activity)context);
                dialog.dismiss();
            }
        });
    }



    /**
     * A non-empty text fills the content; otherwise the freeuseone string is used. A non-empty
     * title labels the first button. An empty title leaves the button's layout label and sets the
     * content to guoqiusetixing, replacing the text chosen in the step above. The first button
     * dismisses the dialog and forwards its view to onClickListener.
     */
    public static void showRadioADDialog(final Context context, String title, String text, final View.OnClickListener onClickListener) {
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(context);
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.good_dialog_layout));
        dialogPlusBuilder.setGravity(Gravity.CENTER);
        DialogPlus dialog = dialogPlusBuilder.create();
        dialog.show();
        View holderView = dialogPlusBuilder.getHolder().getInflatedView();
        final Button oneButton=holderView.findViewById(R.id.one_btn);
        Button twoButton=holderView.findViewById(R.id.two_btn);
        Button threeButton=holderView.findViewById(R.id.three_btn);
        TextView contentTextView=holderView.findViewById(R.id.text_tv);
        TextView help_tv=holderView.findViewById(R.id.help_tv);
        TextView title_tv=holderView.findViewById(R.id.title_tv);
        title_tv.setText(context.getResources().getString(R.string.prompt));
        help_tv.setVisibility(View.GONE);
        if (!isNullOrEmpty(text)) {
            contentTextView.setText(text);
        }else{
            contentTextView.setText(context.getString(R.string.freeuseone));
        }
        if (!isNullOrEmpty(title)) {
            oneButton.setText(title);
        }else{
            contentTextView.setText(context.getString(R.string.guoqiusetixing));
        }
        twoButton.setVisibility(View.GONE);
        threeButton.setText(context.getResources().getString(R.string.updatevip));
        contentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        threeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayActivity((Activity)context);
                dialog.dismiss();
            }
        });
    }
}
