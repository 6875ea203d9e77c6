package com.talviria.app.beautifulwords.obj;

/**
 * An internet-font category of the add-font dialog: its shown name and the path of its page on
 * the font site.
 */
public class FontTypeObj {
    public String fontType;
    public String fontUrl;
}
