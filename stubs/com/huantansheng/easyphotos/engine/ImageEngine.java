// Stand-in for EasyPhotos' ImageEngine (com.huantansheng.easyphotos), which the Maven registry does not serve.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * The image loader an album is given to show pictures with.
 */
public interface ImageEngine {

    /**
     * Shows the picture at uri in imageView.
     */
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
