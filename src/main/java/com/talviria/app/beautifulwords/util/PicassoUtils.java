package com.talviria.app.beautifulwords.util;

import android.content.Context;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

/**
 * One shared Picasso for the app's thumbnails, with its own memory cache (an eighth of the
 * app's heap).
 */
public class PicassoUtils {
    private static Picasso picasso;

    public static synchronized Picasso getCachePicasso(Context context) {
        if (picasso == null) {
            int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
            picasso = new Picasso.Builder(context.getApplicationContext())
                    .memoryCache(new LruCache(cacheSize))
                    .build();
        }
        return picasso;
    }
}
