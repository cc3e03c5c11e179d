package io.mimelia.transmutations.transmute.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation specifying where code should be injected,
 * at the given constant.
 *
 * @see At
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AtConstant {

    /**
     * The constant to match. Only one field of the given Constant is expected to be meaningful;
     * the others keep their defaults.
     */
    Constant value();
}
