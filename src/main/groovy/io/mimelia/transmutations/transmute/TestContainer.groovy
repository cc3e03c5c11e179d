/*
 * Sample transmutation definitions, where annotations on static methods name a target class, a
 * target method and the point of injection. Each method takes the target's own parameters,
 * followed by the receiver marked @Self and the target's return value marked @ReturnedValue. The
 * first one targets getPlayerInventory(String, String) returning String and produces a replacement
 * value only when the original return is null. The second one targets setPlayerInventory(String,
 * String) returning int and reports true for small original values.
 */
package io.mimelia.transmutations.transmute

import io.mimelia.groovy.bettergroovy.extensions.statics.AdditionalUUIDStaticMethods
import io.mimelia.transmutations.common.annotation.ClassReference
import io.mimelia.transmutations.common.annotation.FieldDescription
import io.mimelia.transmutations.common.annotation.MethodDescription
import io.mimelia.transmutations.transmute.annotation.At
import io.mimelia.transmutations.transmute.annotation.AtFieldCall
import io.mimelia.transmutations.transmute.annotation.AtReturn
import io.mimelia.transmutations.transmute.annotation.Constant
import io.mimelia.transmutations.transmute.annotation.DependedAt
import io.mimelia.transmutations.transmute.annotation.Offset
import io.mimelia.transmutations.transmute.annotation.ReturnedValue
import io.mimelia.transmutations.transmute.annotation.ReturningConstantIfTrue
import io.mimelia.transmutations.transmute.annotation.ReturningValueIfNotNull
import io.mimelia.transmutations.transmute.annotation.Self
import io.mimelia.transmutations.transmute.annotation.Transmute
import io.mimelia.transmutations.transmute.injection.contexts.InjectionOffset

class TestContainer {

    @Transmute(
            targetClass = @ClassReference(Object),
            targetMethod = @MethodDescription(name='getPlayerInventory', returnTypeClass = String, parameterTypeClasses = [String, String]),
            dependedAt = @DependedAt([
                    @At(skip = 1, offset = @Offset(InjectionOffset.AFTER), atField = @AtFieldCall(owner = @ClassReference(Object), field = @FieldDescription(name = 'field', desc = 'Ljava/lang/String;'))),
                    @At(offset = @Offset(InjectionOffset.AFTER), atField = @AtFieldCall(owner = @ClassReference(Object), field = @FieldDescription(name = 'field', desc = 'Ljava/lang/String;')))
            ])
    )
    @ReturningValueIfNotNull
    @AtReturn
    @Offset(InjectionOffset.AFTER)
    static def replaceNullReturnValue(
            String param1, String param2,
            @Self def self, @ReturnedValue def oldReturnValue
    ) {
        // Worked example: an original return of null yields a fresh random UUID string, while any
        // non-null original yields null.
        if(oldReturnValue == null) {
            return AdditionalUUIDStaticMethods.randomUUIDString(null)
        }
        return null
    }

    /**
     * The descriptor 'I' is the JVM type int, which matches the int oldReturnValue parameter
     * below.
     */
    @Transmute(targetMethod = @MethodDescription(name = 'setPlayerInventory', returnType = @ClassReference(descriptor = 'I'), parameterTypeClasses = [String, String]))
    @ReturningConstantIfTrue(@Constant(intValue = 11))
    @AtReturn
    static boolean returnConstantIfTrue(
            String param1, String param2,
            @Self def self, @ReturnedValue int oldReturnValue
    ) {
        // With an original return of 9 this gives true, and with 10 or more it gives false. The
        // paired annotation carries the constant 11.
        if(oldReturnValue < 10) {
            return true
        }
        return false
    }
}
