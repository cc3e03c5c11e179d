/*
 * Thrown when a missing target method could not be handled; it names the transmutation, its target
 * method and the target class.
 */
package io.mimelia.transmutations.transmute.exception

import io.mimelia.transmutations.transmute.meta.TransmutationMethodMetadata
import org.objectweb.asm.tree.ClassNode

class MissingTransmutationTargetMethodHandleException extends RuntimeException implements IMissingTransmutationTargetMethodHandleExceptionBypassMarker {

    MissingTransmutationTargetMethodHandleException(Throwable cause, TransmutationMethodMetadata transmutationMethodMeta, ClassNode targetClass) {
        super("Can't handle the missing target method ${transmutationMethodMeta.targetMethod} of transmutation " +
                "${transmutationMethodMeta.handlerOwner.className}.${transmutationMethodMeta.handlerMethod.name} " +
                "in class ${targetClass.name} (strategy ${transmutationMethodMeta.targetMissingStrategy}): ${cause.message}", cause)
    }
}
