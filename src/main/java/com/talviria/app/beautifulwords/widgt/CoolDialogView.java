/*
 * Each addNormalButton call appends to three lists, and show turns them into a fresh Dialog every
 * time it is called. Add buttons and set the text colour before show, since a dialog already on
 * screen does not change. Subclasses change only where the window sits, through setWindowPlace;
 * AlertDialogView centers it.
 */
package com.talviria.app.beautifulwords.widgt;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talviria.app.picaddtext.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of action buttons that slides up from the bottom of the screen. Buttons are listed in
 * the order they were added; a tap closes the sheet, then runs the button's listener.
 */
public class CoolDialogView {

    /**
     * These lists run side by side: index i of each list describes one button, so entries must
     * only be added together, as addNormalButton does.
     */
    private final List<String> texts = new ArrayList<>();
    private final List<View.OnClickListener> listeners = new ArrayList<>();
    private final List<Integer> ids = new ArrayList<>();
    private int normalTextColor;

    /**
     * id becomes the id of the button's view.
     */
    public void addNormalButton(String text, View.OnClickListener listener, int id) {
        texts.add(text);
        listeners.add(listener);
        ids.add(id);
    }

    /**
     * Colour resource for the buttons' text.
     */
    public void setNormalTextColor(int colorRes) {
        // This is a colour resource id, resolved in show; the default 0 keeps the colour from the
        // button layout.
        normalTextColor = colorRes;
    }

    public void show(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout buttonsLayout = (LinearLayout) inflater.inflate(R.layout.widgt_cool_dialog, null);
        for (int i = 0; i < texts.size(); i++) {
            // Inflating against buttonsLayout without attaching gives the button LinearLayout
            // params from its XML; addView attaches it below.
            TextView button = (TextView) inflater.inflate(R.layout.widgt_cool_dialog_button, buttonsLayout, false);
            button.setId(ids.get(i));
            button.setText(texts.get(i));
            if (normalTextColor != 0)
                button.setTextColor(ContextCompat.getColor(activity, normalTextColor));
            // A final local per button, so each click handler keeps its own listener; with a null
            // listener a tap only closes the sheet.
            final View.OnClickListener listener = listeners.get(i);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (listener != null)
                        listener.onClick(view);
                }
            });
            buttonsLayout.addView(button);
        }
        dialog.setContentView(buttonsLayout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window lets the layout's own background show in place of the dialog's
            // default frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // This runs after setContentView and before show, so the position applies from the
            // first display.
            setWindowPlace(window);
        }
        dialog.show();
    }

    /**
     * Full width at the bottom of the screen.
     */
    protected void setWindowPlace(Window window) {
        // The slide animation is set only here; AlertDialogView's override sets none.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopupAnimation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
