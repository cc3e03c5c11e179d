/*
 * Annotation value that marks method calls as injection points; method() names the callee, owner()
 * its class, and callType() the call instruction kind.
 */
package io.mimelia.transmutations.transmute.annotation;

import io.mimelia.transmutations.common.annotation.ClassReference;
import io.mimelia.transmutations.common.annotation.MethodDescription;
import io.mimelia.transmutations.transmute.injection.points.MethodCallInsnType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Injection point at each call of the given method.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AtMethodCall {

    MethodDescription method();

    /**
     * A MethodDescription carries no owner, so this reference is what ties the call to one class.
     */
    ClassReference owner();

    MethodCallInsnType callType() default MethodCallInsnType.VIRTUAL;
}
