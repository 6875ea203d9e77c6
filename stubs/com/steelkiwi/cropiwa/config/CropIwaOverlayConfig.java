// Stand-in for CropIwa's CropIwaOverlayConfig (com.steelkiwi.cropiwa), which the Maven registry does not serve.
package com.steelkiwi.cropiwa.config;

import android.graphics.Color;

import com.steelkiwi.cropiwa.shape.CropIwaRectShape;
import com.steelkiwi.cropiwa.shape.CropIwaShape;

/**
 * How the crop frame of a CropIwaView looks and behaves: its shape (a rectangle unless set),
 * whether a grid of thirds is drawn in it, and whether the user may move and resize it (dynamic
 * crop) or it stays where it is. Changes take effect on apply().
 */
public class CropIwaOverlayConfig {

    /** The dimming drawn over the picture outside the frame. */
    public static final int OVERLAY_COLOR = 0xAF000000;
    public static final int BORDER_COLOR = Color.WHITE;

    private final Runnable onApply;
    private final float borderStrokeWidth;
    private boolean dynamicCrop = true;
    private boolean shouldDrawGrid = true;
    private CropIwaShape cropShape;

    /**
     * @param borderStrokeWidth width in pixels of the frame's border
     * @param onApply           run by apply(), to redraw the view with the settings
     */
    public CropIwaOverlayConfig(float borderStrokeWidth, Runnable onApply) {
        this.borderStrokeWidth = borderStrokeWidth;
        this.onApply = onApply;
        cropShape = new CropIwaRectShape(this);
    }

    public CropIwaOverlayConfig setDynamicCrop(boolean dynamicCrop) {
        this.dynamicCrop = dynamicCrop;
        return this;
    }

    public CropIwaOverlayConfig setCropShape(CropIwaShape cropShape) {
        this.cropShape = cropShape;
        return this;
    }

    public CropIwaOverlayConfig setShouldDrawGrid(boolean shouldDrawGrid) {
        this.shouldDrawGrid = shouldDrawGrid;
        return this;
    }

    public boolean isDynamicCrop() {
        return dynamicCrop;
    }

    public CropIwaShape getCropShape() {
        return cropShape;
    }

    public boolean shouldDrawGrid() {
        return shouldDrawGrid;
    }

    public float getBorderStrokeWidth() {
        return borderStrokeWidth;
    }

    public void apply() {
        onApply.run();
    }
}
