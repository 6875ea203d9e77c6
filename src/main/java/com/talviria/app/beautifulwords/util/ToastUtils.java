package com.talviria.app.beautifulwords.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talviria.app.picaddtext.R;

/**
 * A toast with a custom view (layout toast_show_layout) that stays up for a chosen time in
 * milliseconds, longer than Toast.LENGTH_LONG, by showing it again until the time is over.
 */
public class ToastUtils {
    private final Toast toast;
    private final View view;
    private final int duration;

    public ToastUtils(Context context, View view, int duration) {
        this.view = view;
        this.duration = duration;
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    /**
     * Puts msg into the view's message text.
     */
    public void setMessage(Context context, String msg) {
        TextView messageText = view.findViewById(R.id.toast_message_tv);
        messageText.setText(msg);
    }

    /**
     * Shows the toast and keeps it up for the whole duration. Call on a thread with a Looper (the
     * main thread).
     */
    public void show() {
        toast.show();
        new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                toast.show();
            }

            @Override
            public void onFinish() {
                toast.cancel();
            }
        }.start();
    }
}
