// Stands in for the FreeFont text-effect library (com.lltvcn.freefont), which the registry does not serve.
package com.lltvcn.freefont.core.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marker used as {@link Description#cls()} for a field that holds a picture. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Img {
}
