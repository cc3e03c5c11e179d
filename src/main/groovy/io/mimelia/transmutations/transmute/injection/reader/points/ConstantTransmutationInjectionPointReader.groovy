/*
 * Turns an AtConstant annotation node into a constant injection point. It takes the nested
 * annotation stored under "value" and converts it to a plain object with ConstantUtil. It rejects
 * a null result or a type outside the allowed list, then stores the point in the reading context.
 * AutoService registers the class as an IInjectionPointReader service provider.
 */
package io.mimelia.transmutations.transmute.injection.reader.points

import com.google.auto.service.AutoService

import groovy.transform.CompileStatic

import org.objectweb.asm.tree.AnnotationNode

import io.mimelia.transmutations.transmute.annotation.AtConstant
import io.mimelia.transmutations.transmute.exception.InvalidTransmutationDescriptionException
import io.mimelia.transmutations.transmute.injection.points.ConstantTransmutationInjectionPoint
import io.mimelia.transmutations.transmute.injection.reader.IInjectionPointReader
import io.mimelia.transmutations.transmute.injection.reader.InjectionPointReadingContext
import io.mimelia.transmutations.transmute.util.ConstantUtil

@CompileStatic
@AutoService(IInjectionPointReader)
class ConstantTransmutationInjectionPointReader implements IInjectionPointReader {
    public static final String ATC_CONSTANT_NAME = "value"
    /**
     * The check below compares against the descriptor of the constant's runtime class. So only
     * values that arrive as String or as these boxed numeric types pass, and a Boolean or
     * Character value is rejected.
     */
    public static Collection<String> ALLOWED_CONSTANT_DESCRIPTORS = [
            String.asmDescriptor,
            Integer.asmDescriptor,
            Double.asmDescriptor,
            Float.asmDescriptor,
            Long.asmDescriptor
    ]

    @Override
    void handleInjectionPointReading(InjectionPointReadingContext context) {
        // The constant is itself a nested annotation, so it is read as an AnnotationNode and
        // decoded, rather than taken as a raw value.
        Object requestedConstantValue = ConstantUtil.getConstantFromAnnotation(context.annotationNodeFromRead.getValueByName(ATC_CONSTANT_NAME, AnnotationNode))
        if (requestedConstantValue == null) {
            throw new InvalidTransmutationDescriptionException("Requested constant value can't be null for $context.annotationNodeFromRead.desc!")
        }

        // Null is rejected first, so this type check always has a real class to ask for its
        // descriptor.
        if (requestedConstantValue.class.asmDescriptor !in ALLOWED_CONSTANT_DESCRIPTORS) {
            throw new InvalidTransmutationDescriptionException("Constant type '$requestedConstantValue.class.asmDescriptor' not allowed! Please, use one of these: $ALLOWED_CONSTANT_DESCRIPTORS")
        }

        context.result = new ConstantTransmutationInjectionPoint(requestedConstantValue)
    }

    @Override
    Class getMarkerAnnotationClass() {
        return AtConstant
    }

}
