package io.mimelia.transmutations.transmute.annotation;

import io.mimelia.transmutations.common.annotation.ClassReference;
import io.mimelia.transmutations.transmute.injection.points.LocalVariableCallType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Injection point at each load or store of the local variable slot {@link #index()} of the given type.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AtLocalVariableCall {

    LocalVariableCallType callType();

    int index();

    ClassReference variableType();
}
