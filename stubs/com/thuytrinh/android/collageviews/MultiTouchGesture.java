// Part of the stand-in for the collageviews multi-touch listeners (library not served by the
// registry): written here from the app's calls only.
package com.thuytrinh.android.collageviews;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Moves, scales and rotates a view by the fingers on it: one finger drags it, two fingers also
 * pinch it larger or smaller and turn it. The view keeps the same point under the fingers. Works
 * on the view's translation, scale and rotation, so its layout is left as it is.
 */
class MultiTouchGesture {

    private static final float MIN_SCALE = 0.2f;
    private static final float MAX_SCALE = 10f;

    private final View mTarget;
    private final int mTouchSlop;
    private final float[] mPoint = new float[2];

    private float mDownX;
    private float mDownY;
    private float mPrevX;
    private float mPrevY;
    private float mPrevSpan;
    private float mPrevAngle;
    private boolean mMoving;

    MultiTouchGesture(Context context, View target) {
        mTarget = target;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Whether the current gesture has started to move the view. */
    boolean isMoving() {
        return mMoving;
    }

    /**
     * Follows one touch event of the view v (whose coordinates the event is in).
     *
     * @return true when this event started moving the view
     */
    boolean onTouchEvent(View v, MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mMoving = false;
                toParent(v, event, 0);
                mDownX = mPrevX = mPoint[0];
                mDownY = mPrevY = mPoint[1];
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP: {
                // The set of fingers changed: measure again from the fingers that stay.
                int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
                boolean started = !mMoving && action == MotionEvent.ACTION_POINTER_DOWN;
                if (started) {
                    startMoving(v);
                }
                remember(v, event, skip);
                return started;
            }
            case MotionEvent.ACTION_MOVE: {
                boolean started = false;
                if (!mMoving) {
                    toParent(v, event, 0);
                    if (Math.hypot(mPoint[0] - mDownX, mPoint[1] - mDownY) <= mTouchSlop) {
                        return false;
                    }
                    startMoving(v);
                    started = true;
                }
                move(v, event);
                return started;
            }
            default:
                return false;
        }
    }

    private void startMoving(View v) {
        mMoving = true;
        // No long press from a touch that moves the view, and no scrolling parent taking it over.
        mTarget.cancelLongPress();
        v.getParent().requestDisallowInterceptTouchEvent(true);
    }

    /** Stores the middle, spread and angle of the fingers, leaving out the pointer index skip. */
    private void remember(View v, MotionEvent event, int skip) {
        int first = skip == 0 ? 1 : 0;
        int second = -1;
        for (int i = first + 1; i < event.getPointerCount(); i++) {
            if (i != skip) {
                second = i;
                break;
            }
        }
        toParent(v, event, first);
        float x0 = mPoint[0];
        float y0 = mPoint[1];
        if (second < 0) {
            mPrevX = x0;
            mPrevY = y0;
            mPrevSpan = 0;
            return;
        }
        toParent(v, event, second);
        float x1 = mPoint[0];
        float y1 = mPoint[1];
        mPrevX = (x0 + x1) / 2;
        mPrevY = (y0 + y1) / 2;
        mPrevSpan = (float) Math.hypot(x1 - x0, y1 - y0);
        mPrevAngle = (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }

    private void move(View v, MotionEvent event) {
        toParent(v, event, 0);
        float x0 = mPoint[0];
        float y0 = mPoint[1];
        if (event.getPointerCount() < 2 || mPrevSpan == 0) {
            mTarget.setTranslationX(mTarget.getTranslationX() + x0 - mPrevX);
            mTarget.setTranslationY(mTarget.getTranslationY() + y0 - mPrevY);
            // The finger's place was found with the view's old matrix: keep that, not a new mapping.
            mPrevX = x0;
            mPrevY = y0;
            return;
        }
        toParent(v, event, 1);
        float x1 = mPoint[0];
        float y1 = mPoint[1];
        float midX = (x0 + x1) / 2;
        float midY = (y0 + y1) / 2;
        float span = (float) Math.hypot(x1 - x0, y1 - y0);
        float angle = (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));

        float oldScale = mTarget.getScaleX();
        float newScale = span > 0 ? oldScale * span / mPrevSpan : oldScale;
        newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
        float factor = newScale / oldScale;
        float turn = angle - mPrevAngle;
        if (turn > 180) {
            turn -= 360;
        } else if (turn < -180) {
            turn += 360;
        }

        // Scaling and turning happen about the pivot; then shift so that the point that was under
        // the old middle of the fingers lands under the new one.
        float pivotX = mTarget.getLeft() + mTarget.getPivotX() + mTarget.getTranslationX();
        float pivotY = mTarget.getTop() + mTarget.getPivotY() + mTarget.getTranslationY();
        double rad = Math.toRadians(turn);
        float dx = mPrevX - pivotX;
        float dy = mPrevY - pivotY;
        float movedX = pivotX + factor * (float) (dx * Math.cos(rad) - dy * Math.sin(rad));
        float movedY = pivotY + factor * (float) (dx * Math.sin(rad) + dy * Math.cos(rad));

        mTarget.setScaleX(newScale);
        mTarget.setScaleY(newScale);
        mTarget.setRotation(mTarget.getRotation() + turn);
        mTarget.setTranslationX(mTarget.getTranslationX() + midX - movedX);
        mTarget.setTranslationY(mTarget.getTranslationY() + midY - movedY);

        mPrevX = midX;
        mPrevY = midY;
        mPrevSpan = span;
        mPrevAngle = angle;
    }

    /** Puts pointer index's position, mapped from v's coordinates to its parent's, in mPoint. */
    private void toParent(View v, MotionEvent event, int index) {
        mPoint[0] = event.getX(index);
        mPoint[1] = event.getY(index);
        Matrix matrix = v.getMatrix();
        matrix.mapPoints(mPoint);
        mPoint[0] += v.getLeft();
        mPoint[1] += v.getTop();
    }
}
