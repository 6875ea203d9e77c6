package com.talviria.app.beautifulwords.obj;

/**
 * One row of the cool-font lists (CoolFontAdapter, CoolTextAdapter): the decoration pair
 * coolFontText ({prefix, suffix}), the text last built from it, and the row's two marker flags.
 */
public class CoolFontItemModel {
    public String[] coolFontText;
    public String showText;
    public boolean isChecked;
    public boolean isLeftChecked;

    public CoolFontItemModel(String prefix, String suffix) {
        coolFontText = new String[]{prefix, suffix};
    }
}
