/*
 * Reads a constant value from an ASM annotation node that must set exactly one of a fixed set of
 * typed value parameters. Annotations with none or several of them are rejected.
 */
package io.mimelia.transmutations.transmute.util

import io.mimelia.transmutations.transmute.exception.InvalidTransmutationDescriptionException
import org.objectweb.asm.tree.AnnotationNode

class ConstantUtil {

    /**
     * Lookup order here does not change the result, because more than one match is rejected.
     */
    public static final Collection<String> CONSTANT_VALUE_PARAMETER_NAMES = ["intValue", "doubleValue", "floatValue", "longValue", "shortValue",
                                                                             "byteValue", "charValue", "booleanValue", "stringValue"]

    static Object getConstantFromAnnotation(AnnotationNode annotationNode) {
        HashMap mapOfConstantValueCandidates = new HashMap<>()
        for (constantParameterName in CONSTANT_VALUE_PARAMETER_NAMES) {
            Object constantParameterValue = annotationNode.findValueByName(constantParameterName)

            if (constantParameterValue != null) {
                mapOfConstantValueCandidates[constantParameterName] = constantParameterValue
            }
        }

        // For example, an annotation with only intValue = 5 yields 5. One with both intValue and
        // stringValue set fails the size check below instead of picking either.
        if (mapOfConstantValueCandidates.isEmpty()) {
            throw new InvalidTransmutationDescriptionException("There is no constant value for annotation '${annotationNode.desc}'! " +
                    "Please, provide one of these parameters: ${CONSTANT_VALUE_PARAMETER_NAMES}!")
        }
        if (mapOfConstantValueCandidates.size() > 1) {
            throw new InvalidTransmutationDescriptionException("There is more than one values provided for constant annotation " +
                    "${annotationNode.desc}: ${mapOfConstantValueCandidates}. The constant may has only one value! " +
                    "Please, choose it and remove others!")
        }

        return mapOfConstantValueCandidates.values().first()
    }

}
