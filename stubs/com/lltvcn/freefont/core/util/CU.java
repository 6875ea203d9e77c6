// Stands in for the FreeFont text-effect library (com.lltvcn.freefont), which the registry does not serve.
package com.lltvcn.freefont.core.util;

/** Colour helpers. */
public class CU {

    /** The colour as "#AARRGGBB", the form the layer builders take. */
    public static String toString(int color) {
        return String.format("#%08X", color);
    }
}
