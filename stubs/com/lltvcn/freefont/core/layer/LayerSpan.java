// Stands in for the FreeFont text-effect library (com.lltvcn.freefont), which the registry does not serve.
package com.lltvcn.freefont.core.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * A span that draws its text as a stack of layers (shadows, outlines, the text itself), the first added at the
 * bottom. The character's box is its advance (times the width scale, plus the letter space) by the font's
 * ascent..descent (times the height scale).
 */
public class LayerSpan extends ReplacementSpan {

    private final float widthScale;
    private final float heightScale;
    private final List<ILayer> layers = new ArrayList<>();
    private float letterSpace;

    public LayerSpan(float widthScale, float heightScale) {
        this.widthScale = widthScale;
        this.heightScale = heightScale;
    }

    public LayerSpan addLayer(ILayer layer) {
        layers.add(layer);
        return this;
    }

    /** Extra room in pixels given to each character (negative to tighten). */
    public void setLetterSpace(float letterSpace) {
        this.letterSpace = letterSpace;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
            fm.ascent = Math.round(fm.ascent * heightScale);
            fm.descent = Math.round(fm.descent * heightScale);
            fm.top = Math.round(fm.top * heightScale);
            fm.bottom = Math.round(fm.bottom * heightScale);
        }
        return Math.round(width(paint, text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        float advance = paint.measureText(text, start, end);
        float width = width(paint, text, start, end);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        RectF box = new RectF(x, y + metrics.ascent * heightScale, x + width, y + metrics.descent * heightScale);
        float textX = x + (width - advance) / 2f;
        for (ILayer layer : layers) {
            layer.draw(canvas, text, start, end, box, textX, y, paint);
        }
    }

    private float width(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end) * widthScale + letterSpace;
    }
}
