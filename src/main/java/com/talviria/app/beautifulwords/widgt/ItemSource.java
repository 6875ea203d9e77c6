package com.talviria.app.beautifulwords.widgt;

/**
 * What a sticker on the canvas shows: a drawable (resourceId) or a picture file (imgPath), how
 * it is placed (viewShowType 1 is a full-width layer, anything else a free sticker) and, for a
 * layer, its gravity.
 */
public class ItemSource {
    public int resourceId;
    public String imgPath;
    public int viewShowType;
    public int mGravity;
}
