/*
 * Builds a field-access injection point from an AtFieldCall annotation node. It reads the optional
 * call type, the owner class reference and the nested field description. It then sends owner, name
 * and type through TransmutationRemapper, so the stored point holds mapped names rather than the
 * names written in the annotation.
 */
package io.mimelia.transmutations.transmute.injection.reader.points

import com.google.auto.service.AutoService

import org.objectweb.asm.Type
import org.objectweb.asm.tree.AnnotationNode

import io.mimelia.transmutations.common.reader.ClassReferenceReader
import io.mimelia.transmutations.common.reader.FieldDescriptionReader
import io.mimelia.transmutations.common.remapping.TransmutationRemapper
import io.mimelia.transmutations.transmute.annotation.AtFieldCall
import io.mimelia.transmutations.transmute.injection.points.FieldCallTransmutationInjectionPoint
import io.mimelia.transmutations.transmute.injection.points.FieldCallType
import io.mimelia.transmutations.transmute.injection.reader.IInjectionPointReader
import io.mimelia.transmutations.transmute.injection.reader.InjectionPointReadingContext

@AutoService(IInjectionPointReader)
class FieldCallTransmutationInjectionPointReader implements IInjectionPointReader {

    public static final String ATF_TYPE_PARAMETER_NAME = "callType"
    public static final String ATF_OWNER_CLASS_PARAMETER_NAME = "owner"
    public static final String ATF_FIELD_DESCRIPTION_PARAMETER_NAME = "field"

    @Override
    void handleInjectionPointReading(InjectionPointReadingContext context) {
        AnnotationNode atFieldAnnotation = context.annotationNodeFromRead

        // An absent callType comes back null, and the elvis then picks FieldCallType.ANY, so
        // omitting it falls back to ANY.
        FieldCallType callType = atFieldAnnotation.findValueByName(ATF_TYPE_PARAMETER_NAME, FieldCallType) ?: FieldCallType.ANY

        Type rawFieldOwner = ClassReferenceReader.getTypeFromClassRefAnnotation(atFieldAnnotation.getValueByName(ATF_OWNER_CLASS_PARAMETER_NAME, AnnotationNode))
        AnnotationNode fieldDescriptionAnnotation = atFieldAnnotation.getValueByName(ATF_FIELD_DESCRIPTION_PARAMETER_NAME, AnnotationNode)
        // The reader returns a name and type pair, which destructures into untyped variables.
        def (rawFieldName, rawFieldType) = FieldDescriptionReader.findFieldDescriptionFromAnnotation(fieldDescriptionAnnotation)


        Type mappedFieldOwner = TransmutationRemapper.mapType(rawFieldOwner)
        // The field is looked up under the raw owner, not mappedFieldOwner, because its name and
        // type are still the unmapped ones.
        def (mappedFieldName, mappedFieldType) = TransmutationRemapper.mapField(rawFieldOwner, rawFieldName, rawFieldType)


        // The type is stored as its descriptor string rather than as an ASM Type.
        context.result = new FieldCallTransmutationInjectionPoint(mappedFieldOwner, mappedFieldName, mappedFieldType.descriptor, callType)
    }

    @Override
    Class getMarkerAnnotationClass() {
        return AtFieldCall
    }

}
