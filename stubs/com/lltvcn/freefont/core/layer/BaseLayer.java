// Stands in for the FreeFont text-effect library (com.lltvcn.freefont), which the registry does not serve.
package com.lltvcn.freefont.core.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** What every layer shares: its placement on the canvas and its paint settings. */
abstract class BaseLayer implements ILayer {

    private float offsetX;
    private float offsetY;
    private float degree;
    private float scale = 1f;
    private PaintHandler paintHandler;

    @Override
    public ILayer offset(float dx, float dy) {
        offsetX = dx;
        offsetY = dy;
        return this;
    }

    @Override
    public ILayer rotate(float degree) {
        this.degree = degree;
        return this;
    }

    @Override
    public ILayer scale(float scale) {
        this.scale = scale;
        return this;
    }

    @Override
    public ILayer setPaintHandler(PaintHandler paintHandler) {
        this.paintHandler = paintHandler;
        return this;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, RectF box, float textX, float baseline,
                     Paint paint) {
        Paint layerPaint = new Paint(paint);
        if (paintHandler != null) {
            paintHandler.apply(layerPaint, box);
        }
        int saved = canvas.save();
        float size = paint.getTextSize();
        canvas.translate(offsetX * size, offsetY * size);
        canvas.rotate(degree, box.centerX(), box.centerY());
        canvas.scale(scale, scale, box.centerX(), box.centerY());
        onDraw(canvas, text, start, end, box, textX, baseline, layerPaint);
        canvas.restoreToCount(saved);
    }

    /** Draws the layer's content in place, the canvas already moved, turned and scaled. */
    protected abstract void onDraw(Canvas canvas, CharSequence text, int start, int end, RectF box, float textX,
                                   float baseline, Paint paint);
}
