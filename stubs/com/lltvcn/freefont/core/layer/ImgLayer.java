// Stands in for the FreeFont text-effect library (com.lltvcn.freefont), which the registry does not serve.
package com.lltvcn.freefont.core.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** A layer that fills the character's box with a picture. */
public class ImgLayer extends BaseLayer {

    /** Supplies the picture; {@code idx} is the layer's picture index (0 for a single picture). */
    public interface DrawableLoader {
        Drawable getDrawable(int idx);
    }

    private final DrawableLoader loader;

    public ImgLayer(DrawableLoader loader) {
        this.loader = loader;
    }

    @Override
    protected void onDraw(Canvas canvas, CharSequence text, int start, int end, RectF box, float textX,
                          float baseline, Paint paint) {
        Drawable drawable = loader.getDrawable(0);
        if (drawable == null) {
            return;
        }
        drawable.setBounds(Math.round(box.left), Math.round(box.top), Math.round(box.right), Math.round(box.bottom));
        drawable.setAlpha(paint.getAlpha());
        drawable.draw(canvas);
    }
}
