package io.mimelia.transmutations.transmute.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A chain of injection points: each one is searched only after the match of the one before it.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DependedAt {

    At[] value();
}
