/*
 * Receives position-based click events from the background thumbnail adapters.
 */
package com.talviria.app.beautifulwords.beautyimg;

public interface ThumbnailCallback {
    void onThumbnailClick(int position);
    void onThumbnaillLongClick(int position);
    void onRemoveClick(int position);
}
