/*
 * What a missing target strategy logic gets (the target class and the transmutation) and gives
 * (the method to use instead of the missing one).
 */
package io.mimelia.transmutations.transmute.injection.missing

import groovy.transform.CompileStatic
import io.mimelia.transmutations.transmute.meta.TransmutationMethodMetadata
import org.objectweb.asm.tree.ClassNode
import org.objectweb.asm.tree.MethodNode

@CompileStatic
class MissingTargetHandleContext {
    ClassNode targetClass
    TransmutationMethodMetadata transmutationMethodMeta
    MethodNode newTargetMethod
}
