package io.mimelia.transmutations.transmute.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Handler parameter: the target method's receiver, null in a static method.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Self {
}
