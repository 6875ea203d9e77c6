// Part of the stand-in for CropIwa (com.steelkiwi.cropiwa), which the Maven registry does not serve.
package com.steelkiwi.cropiwa.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;

/**
 * A star crop frame: its points lie on the oval inscribed in the frame's rectangle, the first one
 * straight up, and its inner corners on the same oval shrunk by innerRatio.
 */
abstract class CropStarShape extends CropIwaShape {

    private final int points;
    private final float innerRatio;
    private final Path path = new Path();

    CropStarShape(CropIwaOverlayConfig config, int points, float innerRatio) {
        super(config);
        this.points = points;
        this.innerRatio = innerRatio;
    }

    @Override
    public void fill(Canvas canvas, RectF bounds, Paint paint) {
        path.reset();
        for (int i = 0; i < points * 2; i++) {
            double angle = -Math.PI / 2 + Math.PI * i / points;
            float radius = i % 2 == 0 ? 1f : innerRatio;
            float x = bounds.centerX() + (float) Math.cos(angle) * radius * bounds.width() / 2;
            float y = bounds.centerY() + (float) Math.sin(angle) * radius * bounds.height() / 2;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
