package io.mimelia.transmutations.transmute.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Handler parameter: whether the injection point is a return.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface IsReturned {
}
