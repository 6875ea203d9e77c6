/*
 * Describes one content entry that has a single flag.
 */
package com.talviria.app.beautifulwords.obj;

/**
 * 内容的每一条实体
 */

public class ContentItemObj {


    /**
     * Defaults to false.
     */
    public boolean isAddItem;

}
