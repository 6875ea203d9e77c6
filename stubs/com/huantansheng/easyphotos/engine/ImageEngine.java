// Stand-in for EasyPhotos' ImageEngine (com.huantansheng.easyphotos), which the Maven registry does not serve.
package com.huantansheng.easyphotos.engine;

/**
 * The image loader an album is given to show pictures with.
 */
public interface ImageEngine {
}
