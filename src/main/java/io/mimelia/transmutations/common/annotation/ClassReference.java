package io.mimelia.transmutations.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * References a class by its {@link #value()} or by its JVM {@link #descriptor()}; with neither set it is {@code Object}.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassReference {

    Class<?> value() default Object.class;

    String descriptor() default "";
}
