// Stand-in for a four-point-star shape of the app's copy of CropIwa (com.steelkiwi.cropiwa), which the Maven registry does not serve.
package com.steelkiwi.cropiwa.shape;

import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;

/**
 * A four-point star crop frame.
 */
public class CropFourStarOvalShape extends CropStarShape {

    public CropFourStarOvalShape(CropIwaOverlayConfig config) {
        super(config, 4, 0.4f);
    }
}
