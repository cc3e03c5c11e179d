package io.mimelia.transmutations.common.annotation;

import io.mimelia.transmutations.common.conflict.ConflictStrategy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Selects what happens when a static view member conflicts with another one.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface OnConflict {

    ConflictStrategy value();
}
