/*
 * Describes one constant through a typed element for each primitive and String, kept at runtime so
 * reflection can read them.
 */
package io.mimelia.transmutations.transmute.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Constant {

    /**
     * The default constant in At sets only this element, to -1.
     */
    int intValue() default 0;

    double doubleValue() default 0;

    float floatValue() default 0;

    long longValue() default 0;

    short shortValue() default 0;

    byte byteValue() default 0;

    char charValue() default '\0';

    boolean booleanValue() default false;

    String stringValue() default "";
}
