package com.share.cool;

import android.app.Activity;

/**
 * Status-bar height lookups used by ScreenShot, each a different source so the caller can fall
 * through to the next one when a source gives too small a value.
 */
public class Util {

    /**
     * The height the system declares for the status bar (the framework's status_bar_height
     * dimension), or 0 when the system has none.
     */
    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * The top of the window's visible frame, as measured by PixelUtil.
     */
    public static int getStatusHeight(Activity activity) {
        return PixelUtil.getStatusBarHeight(activity);
    }
}
