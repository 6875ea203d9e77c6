/*
 * Serializable, so the photo list, start position and style travel together as one object;
 * serializing succeeds only if each Photo in the list is serializable too.
 */
package com.talviria.app.beautifulwords.obj;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.Serializable;
import java.util.List;

public class ImageItemsObj implements Serializable {

    public List<Photo> photos;

    public boolean isMoreImage;

    public int startPosition;

    public int style;
}
