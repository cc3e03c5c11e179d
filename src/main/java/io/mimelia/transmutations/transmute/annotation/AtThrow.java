package io.mimelia.transmutations.transmute.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Injection point at each throw in the method.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AtThrow {
}
