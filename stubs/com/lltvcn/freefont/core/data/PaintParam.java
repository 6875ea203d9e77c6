// Stands in for the FreeFont text-effect library (com.lltvcn.freefont), which the registry does not serve.
package com.lltvcn.freefont.core.data;

import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Paint settings of one layer: a colour ("#AARRGGBB" or "#RRGGBB"), an outline width in text sizes (0 for none)
 * and its join, or a linear gradient whose end points are fractions of the character's box.
 */
public class PaintParam {
    public String color;
    public float stroke;
    public Paint.Join join;
    public boolean gradient;
    public float x0;
    public float y0;
    public float x1;
    public float y1;
    public String color0;
    public String color1;
    public Shader.TileMode tileMode;
}
