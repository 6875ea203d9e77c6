package com.talviria.app.beautifulwords.beautyimg;

import android.graphics.Bitmap;

/**
 * One entry of a thumbnail strip (filters, frames): a drawable resource, or a bitmap when
 * resourceId is not positive.
 */
public class ThumbnailItem {
    public int resourceId;
    public Bitmap image;
}
