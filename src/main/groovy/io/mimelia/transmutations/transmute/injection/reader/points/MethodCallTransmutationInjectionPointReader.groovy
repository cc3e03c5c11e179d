/*
 * Turns an AtMethodCall annotation read from a transmutation into a method-call injection point.
 * It reads the nested method description and the owner class reference from the annotation node,
 * and picks the call instruction type. It then passes the owner and method through
 * TransmutationRemapper and stores the finished point on the reading context. @AutoService
 * registers the class under IInjectionPointReader, so it can be found through ServiceLoader.
 */
package io.mimelia.transmutations.transmute.injection.reader.points

import com.google.auto.service.AutoService

import io.mimelia.transmutations.common.reader.ClassReferenceReader
import io.mimelia.transmutations.common.reader.MethodDescriptionReader
import io.mimelia.transmutations.common.remapping.TransmutationRemapper
import io.mimelia.transmutations.transmute.annotation.AtMethodCall
import io.mimelia.transmutations.transmute.injection.points.MethodCallInsnType
import io.mimelia.transmutations.transmute.injection.points.MethodCallTransmutationInjectionPoint
import io.mimelia.transmutations.transmute.injection.reader.IInjectionPointReader
import io.mimelia.transmutations.transmute.injection.reader.InjectionPointReadingContext

import org.objectweb.asm.Type
import org.objectweb.asm.commons.Method
import org.objectweb.asm.tree.AnnotationNode

@AutoService(IInjectionPointReader)
class MethodCallTransmutationInjectionPointReader implements IInjectionPointReader {
    /**
     * These are the element names that handleInjectionPointReading looks up on the AtMethodCall
     * node, so each must match the element declared on that annotation.
     */
    public static final String ATM_OWNER_CLASS_PARAMETER_NAME = "owner"
    public static final String ATM_TYPE_PARAMETER_NAME = "callType"
    public static final String ATM_METHOD_DESCRIPTION_PARAMETER_NAME = "method"

    @Override
    void handleInjectionPointReading(InjectionPointReadingContext context) {
        AnnotationNode atMethodAnnotation = context.getAnnotationNodeFromRead()

        // The method element is itself a nested annotation. It is fetched as an AnnotationNode and
        // handed to MethodDescriptionReader to build an ASM Method.
        Method rawCallMethod = MethodDescriptionReader.findMethodFromAnnotation(
                atMethodAnnotation.getValueByName(ATM_METHOD_DESCRIPTION_PARAMETER_NAME, AnnotationNode.class)
        )

        // The owner is also a nested class-reference annotation, which ClassReferenceReader turns
        // into an ASM Type.
        Type rawCallMethodOwner = ClassReferenceReader.getTypeFromClassRefAnnotation(
                atMethodAnnotation.getValueByName(ATM_OWNER_CLASS_PARAMETER_NAME, AnnotationNode.class)
        )

        // Falls back to a virtual call when the annotation leaves the call type unset
        MethodCallInsnType callType = atMethodAnnotation.findValueByName(ATM_TYPE_PARAMETER_NAME, MethodCallInsnType) ?: MethodCallInsnType.VIRTUAL

        Type mappedCallMethodOwner = TransmutationRemapper.mapType(rawCallMethodOwner)

        // The raw owner is passed here, not mappedCallMethodOwner, so the method is mapped against
        // the unmapped owner name.
        Method mappedCallMethod = TransmutationRemapper.mapMethod(rawCallMethodOwner, rawCallMethod)

        // The point carries only mapped names, and the call type is left unchanged.
        context.setResult(new MethodCallTransmutationInjectionPoint(mappedCallMethodOwner, mappedCallMethod, callType))
    }

    /**
     * Returns AtMethodCall as the annotation type this reader handles.
     */
    @Override
    Class getMarkerAnnotationClass() {
        return AtMethodCall
    }
}
