// Stand-in for CropIwa's CropIwaShape (com.steelkiwi.cropiwa), which the Maven registry does not serve.
package com.steelkiwi.cropiwa.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;

/**
 * The shape of a crop frame, fitted to the frame's rectangle. CropIwaView fills it to cut the
 * frame out of the dimming and to mask the cropped picture (what lies outside turns transparent),
 * and outlines it as the frame's border.
 */
public abstract class CropIwaShape {

    protected final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropIwaShape(CropIwaOverlayConfig config) {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(CropIwaOverlayConfig.BORDER_COLOR);
        borderPaint.setStrokeWidth(config.getBorderStrokeWidth());
    }

    /**
     * Draws the shape fitted to bounds with paint: opaque inside, nothing outside.
     */
    public abstract void fill(Canvas canvas, RectF bounds, Paint paint);

    /**
     * Draws the shape's outline fitted to bounds.
     */
    public void drawBorder(Canvas canvas, RectF bounds) {
        fill(canvas, bounds, borderPaint);
    }
}
