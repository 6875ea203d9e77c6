// Stand-in for CropIwa's CropIwaOvalShape (com.steelkiwi.cropiwa), which the Maven registry does not serve.
package com.steelkiwi.cropiwa.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;

/**
 * An oval crop frame: the oval inscribed in the frame's rectangle.
 */
public class CropIwaOvalShape extends CropIwaShape {

    public CropIwaOvalShape(CropIwaOverlayConfig config) {
        super(config);
    }

    @Override
    public void fill(Canvas canvas, RectF bounds, Paint paint) {
        canvas.drawOval(bounds, paint);
    }
}
