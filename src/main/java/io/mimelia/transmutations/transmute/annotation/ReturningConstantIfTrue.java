/*
 * Runtime-retained method annotation carrying one required Constant, built the same way as
 * AtConstant.
 */
package io.mimelia.transmutations.transmute.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ReturningConstantIfTrue {

    Constant value();
}
