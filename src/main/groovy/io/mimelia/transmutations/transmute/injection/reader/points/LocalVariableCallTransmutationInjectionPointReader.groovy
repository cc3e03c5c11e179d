/*
 * Reads an AtLocalVariableCall annotation node into a local-variable injection point. It combines
 * the slot index, the variable type from a class reference annotation and the call type enum. Only
 * the index is validated, and only the type is remapped; the call type passes through unchanged.
 */
package io.mimelia.transmutations.transmute.injection.reader.points

import com.google.auto.service.AutoService

import groovy.transform.CompileStatic

import org.objectweb.asm.Type
import org.objectweb.asm.tree.AnnotationNode

import io.mimelia.transmutations.common.reader.ClassReferenceReader
import io.mimelia.transmutations.common.remapping.TransmutationRemapper
import io.mimelia.transmutations.transmute.annotation.AtLocalVariableCall
import io.mimelia.transmutations.transmute.exception.InvalidTransmutationDescriptionException
import io.mimelia.transmutations.transmute.injection.points.LocalVariableCallTransmutationInjectionPoint
import io.mimelia.transmutations.transmute.injection.points.LocalVariableCallType
import io.mimelia.transmutations.transmute.injection.reader.IInjectionPointReader
import io.mimelia.transmutations.transmute.injection.reader.InjectionPointReadingContext

@CompileStatic
@AutoService(IInjectionPointReader)
class LocalVariableCallTransmutationInjectionPointReader implements IInjectionPointReader {
    public static final String ATLVAR_INDEX_PARAMETER_NAME = "index"
    public static final String ATLVAR_CALL_TYPE_PARAMETER_NAME = "callType"
    public static final String ATLVAR_VAR_TYPE_PARAMETER_NAME = "variableType"

    @Override
    void handleInjectionPointReading(InjectionPointReadingContext context) {
        // This is the JVM local variable slot number, so it refers to a position in the frame and
        // not to a name.
        Integer localVarIndex = context.annotationNodeFromRead.getValueByName(ATLVAR_INDEX_PARAMETER_NAME, Integer)
        Type rawLocalVarType = ClassReferenceReader.getTypeFromClassRefAnnotation(context.annotationNodeFromRead.getValueByName(ATLVAR_VAR_TYPE_PARAMETER_NAME, AnnotationNode))
        // Unlike the field-call reader, there is no fallback here; whatever enum value is read
        // goes straight into the point.
        LocalVariableCallType localVarCallType = context.annotationNodeFromRead.getValueByName(ATLVAR_CALL_TYPE_PARAMETER_NAME, LocalVariableCallType)

        // Slots start at 0, so 0 is accepted and -1 is the first value rejected.
        if (localVarIndex < 0) {
            throw new InvalidTransmutationDescriptionException("Negative local variable index found: $localVarIndex! It is not allowed!")
        }

        // Only the type needs remapping. The index is a slot position, which mapping does not
        // change.
        Type mappedLocalVarType = TransmutationRemapper.mapType(rawLocalVarType)

        context.result = new LocalVariableCallTransmutationInjectionPoint(
                localVarIndex,
                mappedLocalVarType,
                localVarCallType
        )
    }

    @Override
    Class getMarkerAnnotationClass() {
        return AtLocalVariableCall
    }

}
