// Stand-in for the picture-mask shape of the app's copy of CropIwa (com.steelkiwi.cropiwa), which the Maven registry does not serve.
package com.steelkiwi.cropiwa.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;

/**
 * A crop frame shaped by a mask picture: the picture is stretched over the frame's rectangle and
 * its opaque part is the shape. The border outlines the rectangle.
 */
public class CropImageOvalShape extends CropIwaShape {

    private final Bitmap clipImage;

    public CropImageOvalShape(Context context, CropIwaOverlayConfig config, int maskResId) {
        super(config);
        clipImage = BitmapFactory.decodeResource(context.getResources(), maskResId);
    }

    @Override
    public void fill(Canvas canvas, RectF bounds, Paint paint) {
        canvas.drawBitmap(clipImage, null, bounds, paint);
    }

    @Override
    public void drawBorder(Canvas canvas, RectF bounds) {
        canvas.drawRect(bounds, borderPaint);
    }

    /**
     * Frees the mask picture; the shape is not drawn again after this.
     */
    public void clearClipImage() {
        clipImage.recycle();
    }
}
