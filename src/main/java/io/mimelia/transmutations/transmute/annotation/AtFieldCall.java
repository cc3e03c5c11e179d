/*
 * Annotation value that marks field accesses as injection points; field() names the field, owner()
 * its declaring class, and callType() picks the access kind.
 */
package io.mimelia.transmutations.transmute.annotation;

import io.mimelia.transmutations.common.annotation.ClassReference;
import io.mimelia.transmutations.common.annotation.FieldDescription;
import io.mimelia.transmutations.transmute.injection.points.FieldCallType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Injection point at each access of the given field.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AtFieldCall {

    FieldDescription field();

    /**
     * Needed because a FieldDescription holds only name and descriptor or type, never the owning
     * class.
     */
    ClassReference owner();

    FieldCallType callType() default FieldCallType.ANY;
}
