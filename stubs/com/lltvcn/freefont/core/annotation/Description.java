// Stands in for the FreeFont text-effect library (com.lltvcn.freefont), which the registry does not serve.
package com.lltvcn.freefont.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes an editable field of a style data class: its display name and, where the plain field type does not
 * say it, the kind of value (e.g. {@link Img} for a picture path).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Description {
    String name();

    Class<?> cls() default Object.class;
}
