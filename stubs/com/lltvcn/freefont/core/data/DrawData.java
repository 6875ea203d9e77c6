// Stands in for the FreeFont text-effect library (com.lltvcn.freefont), which the registry does not serve.
package com.lltvcn.freefont.core.data;

import java.util.List;

/** The layers of one text effect, bottom first. */
public class DrawData {
    public List<LayerData> layers;
}
