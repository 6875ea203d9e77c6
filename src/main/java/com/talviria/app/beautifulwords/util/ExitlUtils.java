/*
 * Shows the confirm dialogs used when leaving the editor and when leaving the app, both built from
 * goodad_dialog_layout with three buttons, a title, a text line and a random tip. getInstance
 * hands out one lazily created object, and its contentView and container fields always point at
 * whichever dialog was built last. exitApp decides once, on entry, whether to ask for a rating. In
 * that mode the buttons' current labels serve as the dialog's state, and click handlers compare
 * label text with string resources to choose an action. Leaving the app finishes the Activity
 * passed as context and then ends the process.
 */
package com.talviria.app.beautifulwords.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulwords.FeedbackActivity;
import com.talviria.app.picaddtext.R;

public class ExitlUtils {

    /**
     * Replaced each time backEdit or exitApp builds a dialog; only the OK path of backEdit clears
     * this field and container.
     */
    View contentView;
    ViewHolder viewHolder;
    static ExitlUtils exitlUtils;
    private ViewGroup container;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static ExitlUtils getInstance() {
        if (exitlUtils == null) {
            exitlUtils = new ExitlUtils();
        }
        return exitlUtils;
    }


    /**
     * 返回编辑
     *
     * @param context
     */
    public void backEdit(final Context context) {
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(context);
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.goodad_dialog_layout));
        dialogPlusBuilder.setGravity(Gravity.CENTER);
        final DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        contentView = dialogPlusBuilder.getHolder().getInflatedView();
        container = contentView.findViewById(com.google.android.material.R.id.container);

        Button btOK = (Button) contentView.findViewById(R.id.one_btn);
        Button btTucao = (Button) contentView.findViewById(R.id.two_btn);
        Button btFivestar = (Button) contentView.findViewById(R.id.three_btn);

        TextView titleTv = (TextView) contentView.findViewById(R.id.title_tv);
        TextView backTv = (TextView) contentView.findViewById(R.id.text_tv);
        TextView htpTv = (TextView) contentView.findViewById(R.id.help_tv);

        // Five tips, so ToolUtils.getRandom(0, 5) must yield an index from 0 to 4.
        String[] texts = {context.getResources().getString(R.string.exit_tishi_1),
                context.getResources().getString(R.string.exit_tishi_2),
                context.getResources().getString(R.string.exit_tishi_3),
                context.getResources().getString(R.string.exit_tishi_4),
                context.getResources().getString(R.string.exit_tishi_5)
        };



        backTv.setText(context.getResources().getString(R.string.backedit));
        titleTv.setText(context.getResources().getString(R.string.exitedit));
        btOK.setText(context.getResources().getString(R.string.ok));
        htpTv.setText(texts[ToolUtils.getRandom(0, 5)]);

        // The middle button is unused here. OK finishes the editor Activity, the third button
        // (labelled cancel) runs ToolUtils.basicExitAdSwitcher, and tapping the text just closes
        // the dialog.
        btTucao.setVisibility(View.GONE);

        btFivestar.setText(context.getResources().getString(R.string.cancel));


        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();

            }
        });


        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                // Drops the shared view references before finishing, so the singleton keeps no
                // views of the closing Activity.
                contentView = null;
                container = null;
                ((Activity) context).finish();

            }
        });

        btFivestar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                ToolUtils.basicExitAdSwitcher();


            }
        });


    }

    public void exitApp(final Context context) {

        // The rating request is skipped when the isGood preference is set, when ToolUtils.isHw is
        // true, or when ToolUtils.basicAdSwitcher() returns false. The result is captured here, so
        // preference writes made while the dialog is open don't change its mode.
        boolean isGood = PreferenceUtil.getInstance(context).getBoolean("isGood", false)
                || ToolUtils.isHw || !ToolUtils.basicAdSwitcher();

        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(context);
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.goodad_dialog_layout));
        dialogPlusBuilder.setGravity(Gravity.CENTER);
        final DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        contentView = dialogPlusBuilder.getHolder().getInflatedView();
        container = contentView.findViewById(com.google.android.material.R.id.container);

        Button btOK = (Button) contentView.findViewById(R.id.one_btn);
        Button btTucao = (Button) contentView.findViewById(R.id.two_btn);
        Button btFivestar = (Button) contentView.findViewById(R.id.three_btn);

        TextView titleTv = (TextView) contentView.findViewById(R.id.text_tv);
        TextView htpTv = (TextView) contentView.findViewById(R.id.help_tv);

        String[] texts = {context.getResources().getString(R.string.exit_tishi_1),
                context.getResources().getString(R.string.exit_tishi_2),
                context.getResources().getString(R.string.exit_tishi_3),
                context.getResources().getString(R.string.exit_tishi_4),
                context.getResources().getString(R.string.exit_tishi_5)
        };


        // Rated mode shows the buttons as ok, hidden, cancel; rating mode shows goevaluate,
        // cancel, laterevaluate.
        titleTv.setText(isGood ? context.getResources().getString(R.string.sureexit) : context.getResources().getString(R.string.pleasegood));
        btOK.setText(isGood ? context.getResources().getString(R.string.ok) : context.getResources().getString(R.string.goevaluate));
        htpTv.setText(texts[ToolUtils.getRandom(0, 5)]);

        if (isGood) {
            btTucao.setVisibility(View.GONE);
        } else {
            btTucao.setText(context.getResources().getString(R.string.cancel));
        }

        btFivestar.setText(isGood ? context.getResources().getString(R.string.cancel) : context.getResources().getString(R.string.laterevaluate));


        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();

            }
        });


        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example in rating mode: the first OK press falls to the last branch, relabels
                // the buttons to tucao and fivestar, hides the third button and keeps the dialog
                // open. A second press then matches tucao, opens FeedbackActivity and stores
                // isGood, so later exits skip the request. In rated mode, OK finishes the
                // Activity, kills the process and calls System.exit.
                if (btOK.getText().toString().equals(context.getResources().getString(R.string.tucao))) {
                    dialogPlus.dismiss();
                    context.startActivity(new Intent(context, FeedbackActivity.class));
                    PreferenceUtil.getInstance(context).putBoolean("isGood", true);

                } else if (isGood) {
                    dialogPlus.dismiss();
                    ((Activity) context).finish();
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                } else{
                    btOK.setText(context.getResources().getString(R.string.tucao));
                    btTucao.setText(context.getResources().getString(R.string.fivestar));
                    btFivestar.setVisibility(View.GONE);
                }
            }
        });

        btTucao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();

                // After the relabel, the middle button reads fivestar and goes to
                // ToolUtils.goodApp, storing isGood. Before the relabel, it reads cancel and only
                // runs the ad switcher.
                if (btTucao.getText().toString().equals(context.getResources().getString(R.string.fivestar))) {
                    ToolUtils.goodApp(context);
                    PreferenceUtil.getInstance(context).putBoolean("isGood", true);
                } else {
                    ToolUtils.basicExitAdSwitcher();

                }
            }
        });

        btFivestar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();

                // In rated mode this button is cancel. In rating mode it is laterevaluate, and it
                // ends the app the same way that OK does in rated mode.
                if(isGood) {
                    ToolUtils.basicExitAdSwitcher();
                }else{
                    ((Activity) context).finish();
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                }
            }
        });


    }


}
