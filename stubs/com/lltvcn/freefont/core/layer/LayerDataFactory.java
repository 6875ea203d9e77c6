// Stands in for the FreeFont text-effect library (com.lltvcn.freefont), which the registry does not serve.
package com.lltvcn.freefont.core.layer;

import android.graphics.Paint;
import android.graphics.Shader;

import com.lltvcn.freefont.core.data.LayerData;
import com.lltvcn.freefont.core.data.PaintParam;

/** Makes {@link LayerData} through a builder. */
public class LayerDataFactory {

    /** A builder of a text layer. */
    public static LayerBuilder createTxtLayerBuilder() {
        return new LayerBuilder(LayerData.TYPE_TXT);
    }

    /** Collects one layer's placement and paint settings; each setter returns the builder. */
    public static class LayerBuilder {
        private final LayerData data = new LayerData();
        private PaintParam paintParam;

        LayerBuilder(int type) {
            data.type = type;
        }

        private PaintParam paintParam() {
            if (paintParam == null) {
                paintParam = new PaintParam();
            }
            return paintParam;
        }

        /** Outline of the given width (in text sizes) around the filled glyph. */
        public LayerBuilder stoke(float width, Paint.Join join) {
            paintParam().stroke = width;
            paintParam().join = join;
            return this;
        }

        /** A colour as "#AARRGGBB" or "#RRGGBB"; it replaces a gradient set before. */
        public LayerBuilder color(String color) {
            paintParam().color = color;
            paintParam().gradient = false;
            return this;
        }

        /** A linear gradient from (x0, y0) to (x1, y1), fractions of the character's box; it replaces a colour. */
        public LayerBuilder linearGradient(float x0, float y0, float x1, float y1, String color0, String color1,
                                           Shader.TileMode tileMode) {
            PaintParam p = paintParam();
            p.gradient = true;
            p.x0 = x0;
            p.y0 = y0;
            p.x1 = x1;
            p.y1 = y1;
            p.color0 = color0;
            p.color1 = color1;
            p.tileMode = tileMode;
            return this;
        }

        /** Moves the layer by fractions of the text size. */
        public LayerBuilder offset(float dx, float dy) {
            data.offsetX = dx;
            data.offsetY = dy;
            return this;
        }

        public LayerBuilder rotate(float degree) {
            data.degree = degree;
            return this;
        }

        public LayerBuilder scale(float scale) {
            data.scale = scale;
            return this;
        }

        public LayerData create() {
            data.paintParam = paintParam;
            return data;
        }
    }
}
