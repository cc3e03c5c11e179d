package io.mimelia.transmutations.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Describes a method by name and either its descriptor or its return and parameter types; the return type defaults to void.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodDescription {

    String name();

    String descriptor() default "";

    Class<?> returnTypeClass() default void.class;

    ClassReference returnType() default @ClassReference(void.class);

    Class<?>[] parameterTypeClasses() default {};
}
