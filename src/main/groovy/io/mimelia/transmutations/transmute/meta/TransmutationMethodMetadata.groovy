/*
 * What TransmutationClassReader finds for one handler method of a container class.
 */
package io.mimelia.transmutations.transmute.meta

import groovy.transform.CompileStatic
import org.objectweb.asm.Type
import org.objectweb.asm.commons.Method
import org.objectweb.asm.tree.AnnotationNode
import org.objectweb.asm.tree.MethodNode

@CompileStatic
class TransmutationMethodMetadata {
    Type targetClass
    Method targetMethod
    MissingTargetStrategy targetMissingStrategy
    Type handlerOwner
    MethodNode handlerMethod
    List<TransmutationMethodInjectionPointMetadata> injectionPoints
    /** The handler's Returning* annotation, or null when its result is dropped */
    AnnotationNode returnBehaviour
    /** The marker annotation of each handler parameter, null for the target method's own parameters */
    List<AnnotationNode> parameterMarkers
}
