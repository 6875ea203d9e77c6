// Stands in for the FreeFont text-effect library (com.lltvcn.freefont), which the registry does not serve.
package com.lltvcn.freefont.core.layer;

/** Weight and slant of the text. */
public enum FontStyle {
    NORMAL, BOLD, ITALIC, BOLD_ITALIC
}
