package com.talviria.app.beautifulwords.widgt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.talviria.app.picaddtext.R;

/**
 * Horizontal seek bar with one thumb (mode single, the default) or two thumbs (mode range). The
 * range, the mode and an optional number of steps come from the layout (rsb_min, rsb_max,
 * rsb_mode, rsb_cells) or from setRange / setRules. Every value change is reported to the
 * OnRangeChangedListener: drags with isFromUser true, setValue calls with isFromUser false. In
 * single mode the left value is the value and the right value stays at the maximum.
 */
public class RangeSeekBar extends View {

    public static final int MODE_SINGLE = 1;
    public static final int MODE_RANGE = 2;

    /**
     * Reports value changes and the start and end of a drag. isLeft tells which thumb is dragged;
     * in single mode it is always true.
     */
    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

        void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

        void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
    }

    private float min;
    private float max;
    private int mode;
    /**
     * Number of steps between min and max; 0 makes the bar continuous.
     */
    private int cells;
    /**
     * Smallest distance the two thumbs keep in range mode.
     */
    private float reserve;
    private float leftValue;
    private float rightValue;

    private OnRangeChangedListener listener;
    private boolean isTrackingLeft = true;
    private boolean isTracking;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float lineHeight;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar, defStyleAttr, 0);
        min = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0);
        max = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100);
        mode = a.getInt(R.styleable.RangeSeekBar_rsb_mode, MODE_SINGLE);
        cells = a.getInt(R.styleable.RangeSeekBar_rsb_cells, 0);
        a.recycle();
        leftValue = min;
        rightValue = max;

        thumbRadius = dp(10);
        lineHeight = dp(3);
        int accent = ContextCompat.getColor(context, R.color.title_bg);
        linePaint.setColor(Color.parseColor("#FFD6D6D6"));
        linePaint.setStrokeWidth(lineHeight);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(accent);
        progressPaint.setStrokeWidth(lineHeight);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(dp(1), 0, dp(0.5f), Color.parseColor("#66000000"));
        thumbEdgePaint.setColor(accent);
        thumbEdgePaint.setStyle(Paint.Style.STROKE);
        thumbEdgePaint.setStrokeWidth(dp(2));
        textPaint.setColor(accent);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        // The shadow of the thumbs needs a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * New bounds; the current values are kept inside them. Nothing is reported.
     */
    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        leftValue = clamp(snap(leftValue));
        rightValue = mode == MODE_RANGE ? clamp(snap(rightValue)) : max;
        if (mode == MODE_RANGE && rightValue < leftValue) {
            rightValue = leftValue;
        }
        invalidate();
    }

    /**
     * Bounds plus the smallest distance between the two thumbs and the number of steps (values
     * snap to min + k * (max - min) / cellsCount; 0 steps makes the bar continuous).
     */
    public void setRules(float min, float max, float reserve, int cellsCount) {
        this.reserve = reserve;
        this.cells = cellsCount;
        setRange(min, max);
    }

    public float getMax() {
        return max;
    }

    /**
     * Moves the (left) thumb and reports it with isFromUser false.
     */
    public void setValue(float value) {
        leftValue = clamp(snap(value));
        if (mode == MODE_RANGE && leftValue > rightValue - reserve) {
            leftValue = Math.max(min, stepFloor(rightValue - reserve));
        }
        invalidate();
        notifyChanged(false);
    }

    /**
     * Moves both thumbs; in single mode only the first value is used.
     */
    public void setValue(float leftValue, float rightValue) {
        if (mode != MODE_RANGE) {
            setValue(leftValue);
            return;
        }
        this.leftValue = clamp(snap(leftValue));
        this.rightValue = clamp(snap(rightValue));
        if (this.rightValue < this.leftValue + reserve) {
            this.rightValue = Math.min(max, stepCeil(this.leftValue + reserve));
            this.leftValue = Math.max(min, Math.min(this.leftValue, stepFloor(this.rightValue - reserve)));
        }
        invalidate();
        notifyChanged(false);
    }

    private void notifyChanged(boolean isFromUser) {
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, isFromUser);
        }
    }

    private float snap(float value) {
        if (cells <= 0 || max <= min) {
            return value;
        }
        float step = (max - min) / cells;
        return min + Math.round((value - min) / step) * step;
    }

    /**
     * The nearest step at or below value, so a thumb held back by the reserve still sits on a
     * step. 1e-4 absorbs float error on values that are already steps.
     */
    private float stepFloor(float value) {
        if (cells <= 0 || max <= min) {
            return value;
        }
        float step = (max - min) / cells;
        return min + (float) Math.floor((value - min) / step + 1e-4) * step;
    }

    private float stepCeil(float value) {
        if (cells <= 0 || max <= min) {
            return value;
        }
        float step = (max - min) / cells;
        return min + (float) Math.ceil((value - min) / step - 1e-4) * step;
    }

    private float clamp(float value) {
        if (max <= min) {
            return min;
        }
        return Math.max(min, Math.min(max, value));
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float lineLeft() {
        return getPaddingLeft() + thumbRadius + dp(2);
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - thumbRadius - dp(2);
    }

    private float valueToX(float value) {
        if (max <= min) {
            return lineLeft();
        }
        return lineLeft() + (value - min) / (max - min) * (lineRight() - lineLeft());
    }

    private float xToValue(float x) {
        float width = lineRight() - lineLeft();
        if (width <= 0 || max <= min) {
            return min;
        }
        return min + (x - lineLeft()) / width * (max - min);
    }

    private float lineY() {
        float textSpace = textPaint.getTextSize() + dp(4);
        int contentTop = getPaddingTop();
        int contentBottom = getHeight() - getPaddingBottom();
        return (contentTop + textSpace + contentBottom) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (thumbRadius * 2 + textPaint.getTextSize() + dp(12))
                + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(wanted, heightMeasureSpec);
        int width = resolveSize((int) dp(200), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = lineY();
        canvas.drawLine(lineLeft(), y, lineRight(), y, linePaint);
        float leftX = valueToX(leftValue);
        if (mode == MODE_RANGE) {
            float rightX = valueToX(rightValue);
            canvas.drawLine(leftX, y, rightX, y, progressPaint);
            drawThumb(canvas, rightX, y, rightValue);
        } else {
            canvas.drawLine(lineLeft(), y, leftX, y, progressPaint);
        }
        drawThumb(canvas, leftX, y, leftValue);
    }

    private void drawThumb(Canvas canvas, float x, float y, float value) {
        canvas.drawCircle(x, y, thumbRadius, thumbPaint);
        canvas.drawCircle(x, y, thumbRadius - dp(1), thumbEdgePaint);
        canvas.drawText(formatValue(value), x, y - thumbRadius - dp(4), textPaint);
    }

    private String formatValue(float value) {
        if (value == Math.round(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.format(java.util.Locale.US, "%.1f", value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isTracking = true;
                // In range mode the thumb nearer to the touch is dragged; on a tie the side of
                // the touch decides.
                if (mode == MODE_RANGE) {
                    float dl = Math.abs(event.getX() - valueToX(leftValue));
                    float dr = Math.abs(event.getX() - valueToX(rightValue));
                    isTrackingLeft = dl < dr || (dl == dr && event.getX() < valueToX(leftValue));
                } else {
                    isTrackingLeft = true;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, isTrackingLeft);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isTracking) {
                    moveTo(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isTracking) {
                    moveTo(event.getX());
                    isTracking = false;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, isTrackingLeft);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float x) {
        float value = clamp(snap(xToValue(x)));
        float oldLeft = leftValue;
        float oldRight = rightValue;
        if (isTrackingLeft) {
            if (mode == MODE_RANGE && value > rightValue - reserve) {
                value = Math.max(min, stepFloor(rightValue - reserve));
            }
            leftValue = value;
        } else {
            if (value < leftValue + reserve) {
                value = Math.min(max, stepCeil(leftValue + reserve));
            }
            rightValue = value;
        }
        if (oldLeft != leftValue || oldRight != rightValue) {
            invalidate();
            notifyChanged(true);
        }
    }
}
