// Stands in for the FreeFont text-effect library (com.lltvcn.freefont), which the registry does not serve.
package com.lltvcn.freefont.core.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** One drawn layer of a {@link LayerSpan}. The setters return the layer for chaining. */
public interface ILayer {

    /** Moves the layer by the given fractions of the text size. */
    ILayer offset(float dx, float dy);

    /** Turns the layer by degrees about the character's centre. */
    ILayer rotate(float degree);

    /** Scales the layer about the character's centre. */
    ILayer scale(float scale);

    /** The paint settings the layer draws with; without one it uses the text's own paint. */
    ILayer setPaintHandler(PaintHandler paintHandler);

    /**
     * Draws the layer for text[start, end) whose box (advance by ascent..descent) is {@code box}, the text
     * placed at {@code textX} on {@code baseline}.
     */
    void draw(Canvas canvas, CharSequence text, int start, int end, RectF box, float textX, float baseline,
              Paint paint);
}
