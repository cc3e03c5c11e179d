package io.mimelia.transmutations.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Describes a field by name and either its descriptor or its type.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldDescription {

    String name();

    String desc() default "";

    ClassReference type() default @ClassReference;
}
