package io.mimelia.transmutations.transmute.annotation;

import io.mimelia.transmutations.common.annotation.ClassReference;
import io.mimelia.transmutations.common.annotation.FieldDescription;
import io.mimelia.transmutations.common.annotation.MethodDescription;
import io.mimelia.transmutations.transmute.injection.contexts.InjectionOffset;
import io.mimelia.transmutations.transmute.injection.points.LocalVariableCallType;
import io.mimelia.transmutations.transmute.injection.points.MethodCallInsnType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation specifying where code should be injected
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface At {

    /**
     * Specify that the method injection point should be
     * at the head of the method.
     */
    AtHead atHead() default @AtHead;

    /**
     * Specify that the method injection point should be
     * at the line numbers of the method.
     * <p>
     * Defaults to line 1.
     */
    AtLineNumber atLine() default @AtLineNumber(lineNumbers = 1);

    /**
     * Specify that the method injection point should be
     * at a method call that matches the method specified.
     */
    AtMethodCall atMethod() default @AtMethodCall(
            method = @MethodDescription(name = "no", descriptor = "no"),
            owner = @ClassReference,
            callType = MethodCallInsnType.INTERFACE);

    /**
     * Specify that the method injection point should be
     * at the return of the method.
     */
    AtReturn atReturn() default @AtReturn;

    /**
     * Specify that the method injection point should be
     * at an exit value of the method.
     */
    AtExit atExit() default @AtExit;

    /**
     * Specify that the method injection point should be
     * at an throw in the method.
     */
    AtThrow atThrow() default @AtThrow;

    /**
     * Specify that the method injection point should be
     * at a constant in the method.
     */
    AtConstant atConstant() default @AtConstant(@Constant(intValue = -1));

    /**
     * Specify that the method injection point should be
     * at a field call in the method.
     */
    AtFieldCall atField() default @AtFieldCall(
            field = @FieldDescription(name = "<no>", desc = "V"),
            owner = @ClassReference);

    /**
     * Specify that the method injection point should be
     * at a local variable call.
     */
    AtLocalVariableCall atLocalVariable() default @AtLocalVariableCall(
            callType = LocalVariableCallType.GET, index = 1,
            variableType = @ClassReference);

    /**
     * A int that specifies how many times to skip for this injection point.
     * <p>
     * Defaults to 0.
     */
    int skip() default 0;

    /**
     * A offset for the injection point.
     * <p>
     * Defaults to {@link InjectionOffset#NO}
     */
    Offset offset() default @Offset(InjectionOffset.NO);
}
