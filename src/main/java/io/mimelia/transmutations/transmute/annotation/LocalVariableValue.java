package io.mimelia.transmutations.transmute.annotation;

import io.mimelia.transmutations.common.annotation.ClassReference;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Handler parameter: the value of the local variable slot {@link #index()} of the given type.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LocalVariableValue {

    int index();

    ClassReference type();
}
