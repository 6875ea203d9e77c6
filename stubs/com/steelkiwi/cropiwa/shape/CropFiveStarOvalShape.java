// Stand-in for a five-point-star shape of the app's copy of CropIwa (com.steelkiwi.cropiwa), which the Maven registry does not serve.
package com.steelkiwi.cropiwa.shape;

import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;

/**
 * A five-point star crop frame (a regular pentagram in a square frame).
 */
public class CropFiveStarOvalShape extends CropStarShape {

    public CropFiveStarOvalShape(CropIwaOverlayConfig config) {
        super(config, 5, 0.382f);
    }
}
