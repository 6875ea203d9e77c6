package com.talviria.app.beautifulwords.obj;

import java.io.File;

/**
 * A sticker of the stickers tab: a built-in drawable (resourceId) or one the user saved
 * (isCustomer, customFile). isChoosed marks a sticker that has been put on the canvas.
 */
public class AccessoriesObj {
    public int resourceId;
    public File customFile;
    public boolean isCustomer;
    public boolean isChoosed;
}
