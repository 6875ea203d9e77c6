package com.talviria.app.beautifulwords.widgt;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * The action sheet of CoolDialogView shown as an alert in the middle of the screen.
 */
public class AlertDialogView extends CoolDialogView {

    @Override
    protected void setWindowPlace(Window window) {
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = window.getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
