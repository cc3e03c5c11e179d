package io.mimelia.transmutations.transmute.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The (void) target method returns when the handler gives true.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ReturningVoidIfTrue {
}
