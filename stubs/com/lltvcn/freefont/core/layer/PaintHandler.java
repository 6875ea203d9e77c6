// Stands in for the FreeFont text-effect library (com.lltvcn.freefont), which the registry does not serve.
package com.lltvcn.freefont.core.layer;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lltvcn.freefont.core.data.PaintParam;

/** Puts a layer's {@link PaintParam} (colour, outline, gradient) on the paint it draws with. */
public class PaintHandler {

    private final PaintParam param;

    public PaintHandler(Object paintParam) {
        this.param = (PaintParam) paintParam;
    }

    /** Sets up {@code paint} for a layer over {@code box}, the character's box. */
    public void apply(Paint paint, RectF box) {
        if (param.gradient) {
            paint.setColor(Color.BLACK);
            paint.setShader(new LinearGradient(
                    box.left + param.x0 * box.width(), box.top + param.y0 * box.height(),
                    box.left + param.x1 * box.width(), box.top + param.y1 * box.height(),
                    Color.parseColor(param.color0), Color.parseColor(param.color1), param.tileMode));
        } else if (param.color != null) {
            paint.setShader(null);
            paint.setColor(Color.parseColor(param.color));
        }
        if (param.stroke > 0) {
            // Fill and outline together: the glyph grows by half the width on every side.
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(param.stroke * paint.getTextSize());
            if (param.join != null) {
                paint.setStrokeJoin(param.join);
            }
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
    }
}
