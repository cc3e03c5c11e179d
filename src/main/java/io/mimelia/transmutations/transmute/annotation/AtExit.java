package io.mimelia.transmutations.transmute.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Injection point at each exit of the method: every return and every throw.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AtExit {
}
