package io.mimelia.transmutations.transmute.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Handler parameter: the value being returned, or the type's default value elsewhere.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ReturnedValue {
}
