// Stands in for the FreeFont text-effect library (com.lltvcn.freefont), which the registry does not serve.
package com.lltvcn.freefont.core.data;

/**
 * One layer of a text effect as data: what it draws ({@link #TYPE_TXT} or {@link #TYPE_IMG}), where (offsets in
 * text sizes), turned and scaled about the character's centre, and its paint settings ({@link PaintParam}, or
 * null to draw with the text's own paint).
 */
public class LayerData {
    public static final int TYPE_TXT = 0;
    public static final int TYPE_IMG = 1;

    public int type = TYPE_TXT;
    public float degree;
    public float offsetX;
    public float offsetY;
    public float scale = 1f;
    public Object paintParam;
}
