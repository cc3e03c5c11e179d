/*
 * Holds two static handlers, both overloads of injectHelloWorld, that target
 * TestTransmutationTarget at method exit. The first names a method the target lacks and asks for
 * it to be created. The second matches getSomeString exactly and takes in the exit state, the
 * instance, a local and a static field.
 */
package io.mimelia.transmutations.transmute

import groovy.transform.CompileStatic
import io.mimelia.transmutations.common.annotation.ClassReference
import io.mimelia.transmutations.common.annotation.FieldDescription
import io.mimelia.transmutations.common.annotation.MethodDescription
import io.mimelia.transmutations.transmute.annotation.AtExit
import io.mimelia.transmutations.transmute.annotation.FieldValue
import io.mimelia.transmutations.transmute.annotation.IsReturned
import io.mimelia.transmutations.transmute.annotation.IsThrown
import io.mimelia.transmutations.transmute.annotation.LocalVariableValue
import io.mimelia.transmutations.transmute.annotation.ReturningValueIfNotNull
import io.mimelia.transmutations.transmute.annotation.ReturningVoidIfTrue
import io.mimelia.transmutations.transmute.annotation.Self
import io.mimelia.transmutations.transmute.annotation.ThrownException
import io.mimelia.transmutations.transmute.annotation.Transmute
import io.mimelia.transmutations.transmute.meta.MissingTargetStrategy

@CompileStatic
class TestTransmutationsContainer {
    /**
     * TestTransmutationTarget has no getSomeStringNotExisting, so this case depends on the
     * CREATE_NEW strategy; the declared String return and single String parameter match this
     * handler's own signature.
     */
    @Transmute(targetClass=@ClassReference(TestTransmutationTarget),
        targetMethod=@MethodDescription(name="getSomeStringNotExisting", returnTypeClass=String, parameterTypeClasses=[String]),
        onMissing=MissingTargetStrategy.CREATE_NEW)
    @AtExit
    @ReturningValueIfNotNull
    public static String injectHelloWorld(String str) {
        return "123"
    }


    @Transmute(targetClass=@ClassReference(TestTransmutationTarget),
        targetMethod=@MethodDescription(name="getSomeString", descriptor="(Ljava/lang/String;)V"))
    @AtExit
    @ReturningVoidIfTrue
    public static boolean injectHelloWorld(String str,
        @IsReturned boolean isReturned,
        @IsThrown boolean thrown,
        @Self def self,
        @ThrownException Throwable exception,
        @LocalVariableValue(index=1, type=@ClassReference(String)) def firstLocal,
        @FieldValue(
            @FieldDescription(
                name="superSecretStaticStringField", type=@ClassReference(String)))
        String staticStringFieldValue
    ) {
        println("Hello, World! Arg: '$str'!")
        // Returns true on every call, whatever the exit state.
        return true
    }

}
