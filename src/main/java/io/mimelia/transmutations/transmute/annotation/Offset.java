package io.mimelia.transmutations.transmute.annotation;

import io.mimelia.transmutations.transmute.injection.contexts.InjectionOffset;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Where the injection goes relative to the found instruction.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Offset {

    InjectionOffset value();
}
