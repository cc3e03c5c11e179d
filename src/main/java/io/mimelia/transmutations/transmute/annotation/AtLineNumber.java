package io.mimelia.transmutations.transmute.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Injection point at the first instruction of each given line.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AtLineNumber {

    int[] lineNumbers();
}
