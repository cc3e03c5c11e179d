package io.mimelia.transmutations.transmute.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Handler parameter: the throwable being thrown, or null elsewhere.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ThrownException {
}
