// Stands in for com.thuytrinh.android.collageviews.ViewMultiTouchListener of the collageviews
// library (not served by the registry): written here from the app's calls only.
package com.thuytrinh.android.collageviews;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for a plain view: one finger moves the view, two fingers also scale and turn it.
 * Every event is first handed to the given listener (if any). A touch that does not move stays
 * the view's own (its click and long click work); once the fingers move the view, the rest of the
 * gesture is taken from it, so a drag does not end in a click.
 */
public class ViewMultiTouchListener implements View.OnTouchListener {

    private final View.OnTouchListener mListener;
    private final MultiTouchGesture mGesture;

    /**
     * @param listener told of every touch event first; may be null
     * @param view     the view to move, scale and turn
     */
    public ViewMultiTouchListener(Context context, View.OnTouchListener listener, View view) {
        mListener = listener;
        mGesture = new MultiTouchGesture(context, view);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = mListener != null && mListener.onTouch(v, event);
        if (mGesture.onTouchEvent(v, event)) {
            // The view saw the touch begin: end it there without a click.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            v.onTouchEvent(cancel);
            cancel.recycle();
        }
        return handled || mGesture.isMoving();
    }
}
