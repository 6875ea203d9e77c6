// Stand-in for CropIwa's CropIwaImageViewConfig (com.steelkiwi.cropiwa), which the Maven registry does not serve.
package com.steelkiwi.cropiwa.config;

/**
 * How the picture of a CropIwaView may be zoomed: its scale (1 = one picture pixel per screen
 * pixel) stays between the minimum and the maximum, and pinching zooms it only when scaling is
 * enabled. Changes take effect on apply().
 */
public class CropIwaImageViewConfig {

    private final Runnable onApply;
    private float minScale = 0.1f;
    private float maxScale = 3f;
    private boolean imageScaleEnabled = true;

    /**
     * @param onApply run by apply(), to bring the view in line with the settings
     */
    public CropIwaImageViewConfig(Runnable onApply) {
        this.onApply = onApply;
    }

    public CropIwaImageViewConfig setMinScale(float minScale) {
        this.minScale = minScale;
        return this;
    }

    public CropIwaImageViewConfig setMaxScale(float maxScale) {
        this.maxScale = maxScale;
        return this;
    }

    public CropIwaImageViewConfig setImageScaleEnabled(boolean imageScaleEnabled) {
        this.imageScaleEnabled = imageScaleEnabled;
        return this;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public boolean isImageScaleEnabled() {
        return imageScaleEnabled;
    }

    public void apply() {
        onApply.run();
    }
}
