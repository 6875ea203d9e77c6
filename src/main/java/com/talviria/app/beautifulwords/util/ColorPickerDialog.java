/*
 * onCreate builds a ColorPickerView that starts at initialColor. The view holds the hue picked on
 * the ring and the colour shown in the centre, changes them as a touch moves over the ring or the
 * bar, and redraws. A gesture that starts and ends inside the centre disc calls onColorPicked,
 * which gives the colour to the listener and then closes the dialog. onMeasure, onDraw and the
 * touch tests all use the same density-scaled sizes, so they agree on where each part is.
 */
package com.talviria.app.beautifulwords.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour picker dialog: a hue ring, a bar below it from black through the hue to white, and a
 * centre disc showing the colour. Tapping the centre reports the colour to the listener and closes
 * the dialog.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorChangedListener {
        void colorChanged(int color);
    }

    private final OnColorChangedListener listener;
    private final int initialColor;
    private final String title;

    public ColorPickerDialog(Context context, int initialColor, String title, OnColorChangedListener listener) {
        super(context);
        this.initialColor = initialColor;
        this.title = title;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ColorPickerView(getContext(), initialColor));
        setTitle(title);
    }

    private void onColorPicked(int color) {
        listener.colorChanged(color);
        dismiss();
    }

    private class ColorPickerView extends View {
        /**
         * These stops make six equal 60-degree stretches. Red stands at both ends so the ring
         * closes without a seam where the sweep starts, at angle 0 on the right.
         */
        private final int[] hueColors = new int[]{0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF,
                0xFF00FF00, 0xFFFFFF00, 0xFFFF0000};
        private final float density;
        private final float radius;
        private final float ringWidth;
        private final float centerRadius;
        private final float barHeight;
        private final float gap;
        private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /** The hue picked on the ring; the bar runs black - hue - white. */
        private int hueColor;
        /** The colour shown in the centre and reported. */
        private int color;
        /** Which part a touch started on: 0 none, 1 ring, 2 bar, 3 centre. */
        private int touchTarget;

        ColorPickerView(Context context, int initialColor) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
            radius = 110 * density;
            ringWidth = 32 * density;
            centerRadius = 40 * density;
            barHeight = 28 * density;
            gap = 16 * density;
            color = initialColor;
            // The bar's middle starts at the initial colour's pure hue. A grey has no hue, so it
            // takes hue 0 and the bar shows red.
            hueColor = hueOf(initialColor);

            // The gradient is centred on 0,0 because onDraw moves the canvas origin to the ring's
            // centre before drawing the ring.
            ringPaint.setShader(new SweepGradient(0, 0, hueColors, null));
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(ringWidth);
            centerPaint.setColor(color);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(2 * density);
            framePaint.setColor(Color.GRAY);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The size is fixed and ignores the measure specs: the width is 2*(110+16)+2*16 = 284
            // dp and the height is 284+28+16 = 328 dp, which is 568 x 656 px at density 2.
            int size = (int) (2 * (radius + ringWidth / 2) + 2 * gap);
            setMeasuredDimension(size, (int) (size + barHeight + gap));
        }

        private float centerX() {
            return getWidth() / 2f;
        }

        private float centerY() {
            // The stroke is centred on radius, so the ring's outer edge sits exactly gap below the
            // top of the view.
            return gap + radius + ringWidth / 2;
        }

        private RectF barRect() {
            // The bar starts gap below the ring's outer edge and is inset by gap on each side.
            float top = centerY() + radius + ringWidth / 2 + gap;
            return new RectF(gap, top, getWidth() - gap, top + barHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            canvas.translate(centerX(), centerY());
            canvas.drawCircle(0, 0, radius, ringPaint);
            centerPaint.setColor(color);
            canvas.drawCircle(0, 0, centerRadius, centerPaint);
            canvas.drawCircle(0, 0, centerRadius, framePaint);
            canvas.restore();

            RectF bar = barRect();
            // The gradient is rebuilt on every draw because a ring touch changes hueColor.
            barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0,
                    new int[]{Color.BLACK, hueColor, Color.WHITE}, null, Shader.TileMode.CLAMP));
            canvas.drawRect(bar, barPaint);
            canvas.drawRect(bar, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX() - centerX();
            float y = event.getY() - centerY();
            float distance = (float) Math.sqrt(x * x + y * y);
            RectF bar = barRect();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The centre is tested first. The ring accepts radius plus or minus ringWidth,
                    // twice the drawn stroke, so with the sizes above it covers 78 to 142 dp from
                    // the centre. A touch between 40 and 78 dp picks nothing.
                    if (distance <= centerRadius) {
                        touchTarget = 3;
                    } else if (distance >= radius - ringWidth && distance <= radius + ringWidth) {
                        touchTarget = 1;
                    } else if (bar.contains(event.getX(), event.getY())) {
                        touchTarget = 2;
                    } else {
                        touchTarget = 0;
                    }
                    // fall through: a touch on the ring or bar picks at once
                case MotionEvent.ACTION_MOVE:
                    if (touchTarget == 1) {
                        // atan2 grows clockwise on screen, as the sweep does, so the picked hue
                        // matches the drawn one. A touch straight below the centre gives pi/2, so
                        // unit is 0.25, halfway between magenta and blue, which is 0xFF8000FF.
                        float unit = (float) (Math.atan2(y, x) / (2 * Math.PI));
                        if (unit < 0) {
                            unit += 1;
                        }
                        hueColor = interpolate(hueColors, unit);
                        color = hueColor;
                        invalidate();
                    } else if (touchTarget == 2) {
                        // Only x is used, clamped to 0..1, so a drag that leaves the bar keeps
                        // picking and stays black or white past its ends. With red as the hue,
                        // unit 0.25 gives 0xFF800000.
                        float unit = (event.getX() - bar.left) / bar.width();
                        color = interpolate(new int[]{Color.BLACK, hueColor, Color.WHITE},
                                Math.max(0f, Math.min(1f, unit)));
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The colour is sent only when the gesture both began and ended on the centre,
                    // so sliding off the disc before lifting cancels the pick.
                    if (touchTarget == 3 && distance <= centerRadius) {
                        onColorPicked(color);
                    }
                    touchTarget = 0;
                    break;
                default:
                    break;
            }
            // Every event is consumed so the view keeps receiving the moves and the lift of each
            // gesture.
            return true;
        }
    }

    /** The fully saturated, fully bright colour of the same hue as color. */
    private static int hueOf(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
    }

    /** The colour at unit (0..1) along evenly spaced colours. */
    private static int interpolate(int[] colors, float unit) {
        if (unit <= 0) {
            return colors[0];
        }
        if (unit >= 1) {
            return colors[colors.length - 1];
        }
        // The ends are handled above, so p stays below length-1 and i+1 stays in range. For three
        // colours, unit 0.75 gives p 1.5, so i is 1 and the fraction is 0.5 between the second and
        // third colours.
        float p = unit * (colors.length - 1);
        int i = (int) p;
        p -= i;
        int c0 = colors[i];
        int c1 = colors[i + 1];
        int a = Math.round(Color.alpha(c0) + p * (Color.alpha(c1) - Color.alpha(c0)));
        int r = Math.round(Color.red(c0) + p * (Color.red(c1) - Color.red(c0)));
        int g = Math.round(Color.green(c0) + p * (Color.green(c1) - Color.green(c0)));
        int b = Math.round(Color.blue(c0) + p * (Color.blue(c1) - Color.blue(c0)));
        return Color.argb(a, r, g, b);
    }
}
