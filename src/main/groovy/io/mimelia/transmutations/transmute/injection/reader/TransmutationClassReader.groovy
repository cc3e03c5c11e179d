/*
 * Reads every @Transmute handler method of a container class into a TransmutationMethodMetadata:
 * its target class and method (mapped through TransmutationRemapper), its injection points from
 * 'at', 'dependedAt' and the At* marker put straight on the method, its return behaviour and the
 * markers of its parameters.
 */
package io.mimelia.transmutations.transmute.injection.reader

import groovy.transform.CompileStatic
import io.mimelia.transmutations.common.reader.ClassReferenceReader
import io.mimelia.transmutations.common.reader.MethodDescriptionReader
import io.mimelia.transmutations.common.remapping.TransmutationRemapper
import io.mimelia.transmutations.transmute.annotation.*
import io.mimelia.transmutations.transmute.injection.contexts.InjectionOffset
import io.mimelia.transmutations.transmute.injection.points.TransmutationInjectionPointManager
import io.mimelia.transmutations.transmute.meta.MissingTargetStrategy
import io.mimelia.transmutations.transmute.meta.TransmutationMethodInjectionPointMetadata
import io.mimelia.transmutations.transmute.meta.TransmutationMethodMetadata
import io.mimelia.transmutations.transmute.util.CompositeAtUtil
import org.objectweb.asm.Type
import org.objectweb.asm.tree.AnnotationNode
import org.objectweb.asm.tree.ClassNode
import org.objectweb.asm.tree.MethodNode

@CompileStatic
class TransmutationClassReader {

    /**
     * The first of these found on the handler becomes returnBehaviour; a handler with none gets
     * null.
     */
    public static final Collection<String> RETURN_BEHAVIOUR_DESCRIPTORS =
            [ReturningValueIfNotNull, ReturningVoidIfTrue, ReturningConstantIfTrue].collect { Type.getDescriptor(it) }

    /**
     * A handler parameter carrying none of these gets null in parameterMarkers.
     */
    public static final Collection<String> PARAMETER_MARKER_DESCRIPTORS =
            [Self, ReturnedValue, IsReturned, IsThrown, ThrownException, LocalVariableValue, FieldValue].collect { Type.getDescriptor(it) }

    static List<TransmutationMethodMetadata> readAllTransmutationsInClass(ClassNode containerClass) {
        // findResults drops the null from methods without @Transmute, keeping the class's method
        // order for the rest.
        return containerClass.methods.findResults { MethodNode method ->
            AnnotationNode transmute = findAnnotation(method.visibleAnnotations, [Type.getDescriptor(Transmute)])
            transmute ? readTransmutation(containerClass, method, transmute) : null
        }.toList()
    }

    static TransmutationMethodMetadata readTransmutation(ClassNode containerClass, MethodNode method, AnnotationNode transmute) {
        TransmutationMethodMetadata result = new TransmutationMethodMetadata()
        // The raw, unmapped type is kept because mapMethod below is given it as the owner rather
        // than the mapped one.
        Type rawTargetClass = ClassReferenceReader.getTypeFromClassRefAnnotation(transmute.findValueByName('targetClass', AnnotationNode))
        result.targetClass = TransmutationRemapper.mapType(rawTargetClass)
        result.targetMethod = TransmutationRemapper.mapMethod(rawTargetClass,
                MethodDescriptionReader.findMethodFromAnnotation(transmute.getValueByName('targetMethod', AnnotationNode)))
        // onMissing is optional; when it is absent, FAIL is used.
        result.targetMissingStrategy = transmute.findValueByName('onMissing', MissingTargetStrategy) ?: MissingTargetStrategy.FAIL
        // containerClass.name is an internal name with slashes, hence getObjectType and not
        // getType.
        result.handlerOwner = Type.getObjectType(containerClass.name)
        result.handlerMethod = method
        result.injectionPoints = readInjectionPoints(method, transmute)
        result.returnBehaviour = findAnnotation(method.visibleAnnotations, RETURN_BEHAVIOUR_DESCRIPTORS)
        // There is one entry per handler argument, so the list lines up with the handler's
        // parameters. visibleParameterAnnotations and its entries may be null, and ?[it] together
        // with findAnnotation's ?.find turn both into null. For example, replaceNull(String
        // prefix, @ReturnedValue String old) gives [null, ReturnedValue].
        result.parameterMarkers = (0..<Type.getArgumentTypes(method.desc).length).collect {
            findAnnotation(method.visibleParameterAnnotations?[it], PARAMETER_MARKER_DESCRIPTORS)
        }
        return result
    }

    /**
     * The 'at' points and the 'dependedAt' chains. The marker on the method is searched after the
     * match of each chain, or on its own when there is no chain.
     */
    private static List<TransmutationMethodInjectionPointMetadata> readInjectionPoints(MethodNode method, AnnotationNode transmute) {
        // These are the 'at' points first, then one entry per dependedAt chain: the chain's last
        // point, which reaches the earlier ones through parent.
        List<TransmutationMethodInjectionPointMetadata> points = CompositeAtUtil.findInjectionPointsComposite(transmute)
        // The marker is the first visible annotation that has a registered reader; any later
        // markers are not read.
        AnnotationNode marker = method.visibleAnnotations?.find { TransmutationInjectionPointManager.getTransmutationByMarkerDesc(it.desc) }
        if (marker == null) {
            return points
        }
        // This count splits points: the first atCount are plain 'at' points, and the rest are
        // chain ends.
        int atCount = transmute.findValueByName('at', List)?.size() ?: 0
        // An empty list is false in Groovy, so with no chain [null] makes the marker be read once
        // with no parent. With one 'at' and one chain, drop(1) leaves that chain's end as the
        // parent.
        List<TransmutationMethodInjectionPointMetadata> chains = points.drop(atCount) ?: [null]
        List<TransmutationMethodInjectionPointMetadata> markerPoints = chains.collect { TransmutationMethodInjectionPointMetadata chain ->
            InjectionPointReadingContext context = new InjectionPointReadingContext(annotationNodeFromRead: marker)
            // The reader runs again for each chain, and the point is taken from that chain's own
            // context.
            TransmutationInjectionPointManager.getTransmutationByMarkerDesc(marker.desc).handleInjectionPointReading(context)
            // The offset comes from a separate @Offset on the handler and applies to every marker
            // point. Without @Offset it is DEFAULT, and skip stays 0.
            new TransmutationMethodInjectionPointMetadata(injectionPoint: context.result, parent: chain,
                    injectionOffset: findAnnotation(method.visibleAnnotations, [Type.getDescriptor(Offset)])
                            ?.getValueByName('value', InjectionOffset) ?: InjectionOffset.DEFAULT)
        }
        // Chain ends are not returned on their own when a marker exists; they survive only as
        // parents of the marker points.
        return points.take(atCount) + markerPoints
    }

    private static AnnotationNode findAnnotation(List<AnnotationNode> annotations, Collection<String> descriptors) {
        // A null annotation list gives null, not an exception.
        return annotations?.find { it.desc in descriptors }
    }
}
