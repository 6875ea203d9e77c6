// Stands in for the FreeFont text-effect library (com.lltvcn.freefont), which the registry does not serve.
package com.lltvcn.freefont.core.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** A layer that draws the span's text itself, with the layer's paint settings. */
public class TxtLayer extends BaseLayer {

    @Override
    protected void onDraw(Canvas canvas, CharSequence text, int start, int end, RectF box, float textX,
                          float baseline, Paint paint) {
        canvas.drawText(text, start, end, textX, baseline, paint);
    }
}
