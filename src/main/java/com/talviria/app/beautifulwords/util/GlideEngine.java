package com.talviria.app.beautifulwords.util;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The album's image loader. One instance serves the whole app.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine getInstance() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }
}
