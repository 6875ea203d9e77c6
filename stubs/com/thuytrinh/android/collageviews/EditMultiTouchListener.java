// Stands in for com.thuytrinh.android.collageviews.EditMultiTouchListener of the collageviews
// library (not served by the registry): written here from the app's calls only.
package com.thuytrinh.android.collageviews;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for a text field: one finger moves the field, two fingers also scale and turn
 * it. Every event is first handed to the given listener (if any), and the field still gets every
 * event itself, so its own touch handling (cursor, its long-press and touch callbacks) goes on.
 */
public class EditMultiTouchListener implements View.OnTouchListener {

    private final View.OnTouchListener mListener;
    private final MultiTouchGesture mGesture;

    /**
     * @param listener told of every touch event first; may be null
     * @param view     the view to move, scale and turn
     */
    public EditMultiTouchListener(Context context, View.OnTouchListener listener, View view) {
        mListener = listener;
        mGesture = new MultiTouchGesture(context, view);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = mListener != null && mListener.onTouch(v, event);
        mGesture.onTouchEvent(v, event);
        return handled;
    }
}
