/*
 * Builds two DialogPlus popups from layout resources and wires their views to callbacks.
 * showGuDingTiXin shows a notice in which only one button forwards to the caller's listener.
 * showPrivacy gates the caller on a privacy agreement: it skips the dialog once PreferenceUtil
 * holds ConventValues.PROVACYED_KEY as true, and otherwise requires the checkbox before saving
 * that flag. Both look up child views from the holder's inflated view after show().
 */
package com.talviria.app.beautifulwords.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulwords.ShowPravicyActivity;
import com.talviria.app.picaddtext.R;

public class DialogUtils {


    /**
     * The label s goes on the zhijie button, s2 on the shipei button and s3 on the text. Only the
     * zhijie button calls onClickListener, after dismissing, so that listener must be non-null;
     * the text and the shipei button only close the dialog.
     */
    public static void showGuDingTiXin(Context context, int gravity, String s, String s2, String s3, View.OnClickListener onClickListener) {


        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(context);
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.checkbg_dialog_layout));
        dialogPlusBuilder.setGravity(gravity);
        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        // Views are read from the holder after create() and show(), by which point the layout has
        // been inflated.
        View view = dialogPlusBuilder.getHolder().getInflatedView();

        Button shiPei_btn = (Button) view.findViewById(R.id.shipei_btn);
        shiPei_btn.setText(s2);
        Button zhiJie_btn = (Button) view.findViewById(R.id.zhijie_btn);
        zhiJie_btn.setText(s);
        TextView textView = (TextView) view.findViewById(R.id.text_tv);
        textView.setText(s3);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

        shiPei_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

        zhiJie_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                onClickListener.onClick(v);
            }
        });


    }

    /**
     * If the flag is already true, onClickListener runs at once with a null view, so it must not
     * depend on its argument. Otherwise the dialog is shown, and onClickListener1 runs only when
     * the user accepts; either listener may be null.
     */
    public static void showPrivacy(final Context context, View.OnClickListener onClickListener,View.OnClickListener onClickListener1) {

        boolean provacyed = PreferenceUtil.getInstance(context).getBoolean(ConventValues.PROVACYED_KEY, false);

        if (provacyed) {
             if(onClickListener!=null) {
                 onClickListener.onClick(null);
             }
        } else {
            DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(context);
            dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.provity_dialog_layout));
            dialogPlusBuilder.setGravity(Gravity.CENTER);
            // Not cancelable, so back presses and outside taps cannot skip the choice; only the
            // two buttons close it.
            dialogPlusBuilder.setCancelable(false);
            final DialogPlus dialogPlus = dialogPlusBuilder.create();
            dialogPlus.show();
            View view = dialogPlusBuilder.getHolder().getInflatedView();

            Button shiPei_btn = (Button) view.findViewById(R.id.shipei_btn);
            Button zhiJie_btn = (Button) view.findViewById(R.id.zhijie_btn);
            TextView xieyi_tv = (TextView) view.findViewById(R.id.tv_xieyi);
            TextView yinsi_tv = (TextView) view.findViewById(R.id.tv_yinsi);
            TextView textView= (TextView) view.findViewById(R.id.text_tv);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_cb);

            // Swallows clicks on the text so they don't reach the dialog
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


            xieyi_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, ShowPravicyActivity.class);
                    // The agreement link passes userPravicy=true, while the privacy link below
                    // starts the same activity without that extra, leaving the activity to tell
                    // the two apart.
                    intent.putExtra("userPravicy",true);
                    context.startActivity(intent);
                }
            });
            yinsi_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, ShowPravicyActivity.class);
                    context.startActivity(intent);
                }
            });

            shiPei_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acceptance needs the checkbox; without it, a toast asks the user to tick it
                    // and the dialog stays open. With it, the callback runs before the flag is
                    // saved, so if the callback throws, the flag stays false and the dialog
                    // returns next time.
                    if (checkBox.isChecked()) {
                        dialogPlus.dismiss();
                        if(onClickListener1!=null) {
                            onClickListener1.onClick(v);
                        }
                        PreferenceUtil.getInstance(context).putBoolean(ConventValues.PROVACYED_KEY, true);
                    } else {
                        ToolUtils.showToast(context, "如同意请选中已阅读并同意选项");
                    }
                }
            });

            zhiJie_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refusing leaves the flag false and finishes the caller, so context must be
                    // an Activity or the cast throws.
                    dialogPlus.dismiss();
                    ((Activity) context).finish();
                }
            });
        }

    }

}
