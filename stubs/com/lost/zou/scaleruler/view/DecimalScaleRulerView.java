// Stands in for com.lost.zou.scaleruler.view.DecimalScaleRulerView of the ScaleRuler library (not
// served by the registry): written here from the app's calls only.
package com.lost.zou.scaleruler.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * A horizontal ruler for picking a number: the scale slides under a fixed mark in the middle and
 * the value under the mark is the chosen one. Each small division is a tenth of the span value
 * given to {@link #initViewParam}; every tenth division is a long line with its value written
 * under it, every fifth a middle line. Dragging or flinging the scale changes the value, snapping
 * to a division, and tells the listener of each new value.
 */
public class DecimalScaleRulerView extends View {

    /** Told of each value the user moves the ruler to. */
    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private static final int LINE_COLOR = 0xFFB0B0B0;
    private static final int TEXT_COLOR = 0xFF666666;
    private static final int MARK_COLOR = 0xFF00A6AC;

    private int mItemSpacing;
    private int mMaxLineHeight;
    private int mMiddleLineHeight;
    private int mMinLineHeight;
    private int mTextMarginTop;
    private int mTextSize;

    private float mMinValue;
    private float mMaxValue = 100;
    private float mStep = 1;
    private int mDivisions = 100;
    private float mValue;
    /** Distance in pixels from the first division to the place under the mark. */
    private float mOffset;

    private int mSpecialValue;
    private String mSpecialText;

    private OnValueChangeListener mListener;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private float mLastX;

    public DecimalScaleRulerView(Context context) {
        this(context, null);
    }

    public DecimalScaleRulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecimalScaleRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        setParam((int) (30 * density), (int) (30 * density), (int) (18 * density),
                (int) (8 * density), (int) (9 * density), (int) (16 * density));
        mLinePaint.setColor(LINE_COLOR);
        mLinePaint.setStrokeWidth(Math.max(1, density));
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mMarkPaint.setColor(MARK_COLOR);
        mMarkPaint.setStrokeWidth(Math.max(2, 3 * density));
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Sets the look, all in pixels: the distance between divisions, the heights of the long,
     * middle and short lines, the gap between the long lines and their numbers, and the text size.
     */
    public void setParam(int itemSpacing, int maxLineHeight, int middleLineHeight, int minLineHeight,
                         int textMarginTop, int textSize) {
        mItemSpacing = Math.max(1, itemSpacing);
        mMaxLineHeight = maxLineHeight;
        mMiddleLineHeight = middleLineHeight;
        mMinLineHeight = minLineHeight;
        mTextMarginTop = textMarginTop;
        mTextSize = textSize;
        mTextPaint.setTextSize(textSize);
        mOffset = (mValue - mMinValue) / mStep * mItemSpacing;
        requestLayout();
        invalidate();
    }

    /**
     * Sets the range and the value shown, without telling the listener.
     *
     * @param spanValue ten times the size of one small division (10: divisions of 1)
     */
    public void initViewParam(float defaultValue, float minValue, float maxValue, int spanValue) {
        mMinValue = minValue;
        mMaxValue = maxValue;
        mStep = spanValue / 10f;
        // A rest shorter than one division leaves no division for it.
        mDivisions = (int) Math.floor((maxValue - minValue) / mStep + 1e-4f);
        setValue(defaultValue);
    }

    /** Writes text instead of the number at the division of the given value. */
    public void setSpecialText(int value, String text) {
        mSpecialValue = value;
        mSpecialText = text;
        invalidate();
    }

    /** Moves the ruler to a value (kept within the range) without telling the listener. */
    public void setValue(float value) {
        mScroller.forceFinished(true);
        mValue = Math.max(mMinValue, Math.min(mMaxValue, value));
        mOffset = (mValue - mMinValue) / mStep * mItemSpacing;
        invalidate();
    }

    public float getValue() {
        return mValue;
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getPaddingTop() + mMaxLineHeight + mTextMarginTop + mTextSize * 3 / 2 + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = getWidth() / 2f;
        int top = getPaddingTop();
        int first = Math.max(0, (int) Math.floor((mOffset - center) / mItemSpacing));
        int last = Math.min(mDivisions, (int) Math.ceil((mOffset + center) / mItemSpacing));
        float textY = top + mMaxLineHeight + mTextMarginTop + mTextSize;
        for (int i = first; i <= last; i++) {
            float x = center + i * mItemSpacing - mOffset;
            float value = mMinValue + i * mStep;
            // Long and middle lines fall on round values, not on counts from the start.
            long unit = Math.round(value / mStep);
            boolean special = mSpecialText != null && unit == Math.round(mSpecialValue / mStep);
            int lineHeight;
            if (unit % 10 == 0) {
                lineHeight = mMaxLineHeight;
            } else if (unit % 5 == 0) {
                lineHeight = mMiddleLineHeight;
            } else {
                lineHeight = mMinLineHeight;
            }
            canvas.drawLine(x, top, x, top + lineHeight, mLinePaint);
            if (special) {
                canvas.drawText(mSpecialText, x, textY, mTextPaint);
            } else if (unit % 10 == 0) {
                canvas.drawText(format(value), x, textY, mTextPaint);
            }
        }
        canvas.drawLine(center, top, center, top + mMaxLineHeight, mMarkPaint);
    }

    private String format(float value) {
        if (mStep == (int) mStep) {
            return String.valueOf(Math.round(value));
        }
        return String.valueOf(Math.round(value * 10) / 10f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastX = event.getX();
                // The ruler's drags are its own, not the pager's or the list's around it.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset = clampOffset(mOffset - (event.getX() - mLastX));
                mLastX = event.getX();
                updateValue();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float velocity = mVelocityTracker.getXVelocity();
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    mScroller.fling((int) mOffset, 0, (int) -velocity, 0, 0, mDivisions * mItemSpacing, 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    snap();
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                snap();
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = clampOffset(mScroller.getCurrX());
            updateValue();
            if (mScroller.isFinished()) {
                snap();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private float clampOffset(float offset) {
        return Math.max(0, Math.min(mDivisions * mItemSpacing, offset));
    }

    /** Puts the nearest division under the mark. */
    private void snap() {
        mOffset = Math.round(mOffset / mItemSpacing) * (float) mItemSpacing;
        updateValue();
        invalidate();
    }

    /** Takes the value of the division nearest the mark, telling the listener when it changed. */
    private void updateValue() {
        int division = Math.round(mOffset / mItemSpacing);
        float value = Math.min(mMaxValue, mMinValue + division * mStep);
        if (value != mValue) {
            mValue = value;
            if (mListener != null) {
                mListener.onValueChange(value);
            }
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
