package io.mimelia.transmutations.transmute.annotation;

import io.mimelia.transmutations.common.annotation.FieldDescription;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Handler parameter: the value of the given field of the target class.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldValue {

    FieldDescription value();
}
