// Stands in for com.lost.zou.scaleruler.utils.TextUtil of the ScaleRuler library as this app used
// it (not served by the registry): written here from the app's calls only.
package com.lost.zou.scaleruler.utils;

import android.content.Context;

/**
 * Upper bounds, in pixels for the screen's density, of the outline widths the rulers offer for
 * text.
 */
public class TextUtil {

    /** Largest width in dp of the inner outline. */
    private static final int INNER_OUTLINE_MAX_DP = 20;
    /** Largest width in dp of the outer outline, which sits around the inner one. */
    private static final int OUTER_OUTLINE_MAX_DP = 30;
    /** Largest width in dp of a neon outline. */
    private static final int MIAO_OUTLINE_MAX_DP = 15;

    /**
     * Largest outline width in pixels.
     *
     * @param isInner true for the inner (second) outline, false for the outer (third) one
     */
    public static float getOtherMaxTextSize(Context context, boolean isInner) {
        return (isInner ? INNER_OUTLINE_MAX_DP : OUTER_OUTLINE_MAX_DP) * context.getResources().getDisplayMetrics().density;
    }

    /** Largest neon outline width in pixels. */
    public static float getMiaoMaxTextSize(Context context) {
        return MIAO_OUTLINE_MAX_DP * context.getResources().getDisplayMetrics().density;
    }
}
