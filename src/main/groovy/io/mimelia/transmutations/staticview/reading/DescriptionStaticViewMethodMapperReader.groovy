/*
 * Maps a view method to the target member that its @MethodDescription (an ASM Method) or
 * @FieldDescription (a field's [name, Type]) names.
 */
package io.mimelia.transmutations.staticview.reading

import com.google.auto.service.AutoService
import groovy.transform.CompileStatic
import io.mimelia.transmutations.common.annotation.FieldDescription
import io.mimelia.transmutations.common.annotation.MethodDescription
import io.mimelia.transmutations.common.reader.FieldDescriptionReader
import io.mimelia.transmutations.common.reader.MethodDescriptionReader
import org.objectweb.asm.Type
import org.objectweb.asm.tree.AnnotationNode

@CompileStatic
@AutoService(IStaticViewMethodMapperReader)
class DescriptionStaticViewMethodMapperReader implements IStaticViewMethodMapperReader {

    @Override
    void handleStaticViewMethodReading(StaticViewMethodMapperReadingContext context) {
        // visibleAnnotations is null when the method has no runtime-visible annotations; the empty
        // list then makes the loop add nothing, so the readers' result stays empty.
        for (AnnotationNode annotation : context.viewMethodMeta.viewMethod.visibleAnnotations ?: []) {
            if (annotation.desc == Type.getDescriptor(MethodDescription)) {
                // Adds an ASM Method. Nothing stops after the first hit, so a method carrying both
                // annotations, or several, yields several results.
                context.result << MethodDescriptionReader.findMethodFromAnnotation(annotation)
            } else if (annotation.desc == Type.getDescriptor(FieldDescription)) {
                // Adds a two-element [name, Type] list, so users of context.result tell fields
                // from methods by List versus Method.
                context.result << FieldDescriptionReader.findFieldDescriptionFromAnnotation(annotation)
            }
        }
    }
}
