package io.mimelia.transmutations.transmute.annotation;

import io.mimelia.transmutations.common.annotation.ClassReference;
import io.mimelia.transmutations.common.annotation.MethodDescription;
import io.mimelia.transmutations.transmute.meta.MissingTargetStrategy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a static handler method that is injected into the target method of the target class.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Transmute {

    ClassReference targetClass() default @ClassReference;

    MethodDescription targetMethod();

    At[] at() default {};

    DependedAt[] dependedAt() default {};

    MissingTargetStrategy onMissing() default MissingTargetStrategy.FAIL;
}
