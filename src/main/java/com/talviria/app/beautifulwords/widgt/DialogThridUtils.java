package com.talviria.app.beautifulwords.widgt;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.talviria.app.picaddtext.R;

/**
 * The waiting dialog shown while a long task runs: a spinner and a message, closed by
 * closeDialog when the task ends.
 */
public class DialogThridUtils {

    /**
     * isCancelable lets the back key close the dialog; isCancelOutside lets a touch outside it
     * do the same.
     */
    public static Dialog showWaitDialog(Context context, String msg, boolean isCancelable, boolean isCancelOutside) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.widgt_wait_dialog, null);
        TextView msgText = (TextView) view.findViewById(R.id.wait_msg_tv);
        msgText.setText(msg);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelOutside);
        dialog.show();
        return dialog;
    }

    /**
     * As showWaitDialog; onCancel runs when the user cancels the dialog (not when closeDialog
     * closes it).
     */
    public static Dialog showWaitDialogWithListener(Context context, String msg, boolean isCancelable, boolean isCancelOutside, final Runnable onCancel) {
        Dialog dialog = showWaitDialog(context, msg, isCancelable, isCancelOutside);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (onCancel != null)
                    onCancel.run();
            }
        });
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
