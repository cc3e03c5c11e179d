package io.mimelia.transmutations.transmute.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Handler parameter: whether the injection point is a throw.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface IsThrown {
}
