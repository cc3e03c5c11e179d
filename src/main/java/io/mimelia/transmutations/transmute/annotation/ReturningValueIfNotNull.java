package io.mimelia.transmutations.transmute.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The target method returns the handler's result when it is not null.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ReturningValueIfNotNull {
}
