/*
 * Reads a ClassReference annotation into an ASM Type: its class value, else its descriptor, else
 * Object, as the annotation's defaults give.
 */
package io.mimelia.transmutations.common.reader

import groovy.transform.CompileStatic
import org.objectweb.asm.Type
import org.objectweb.asm.tree.AnnotationNode

@CompileStatic
class ClassReferenceReader {

    static Type getTypeFromClassRefAnnotation(AnnotationNode classReference) {
        Type type = classReference?.findValueByName('value', Type)
        String descriptor = classReference?.findValueByName('descriptor', String)
        return type ?: (descriptor ? Type.getType(descriptor) : Type.getType(Object))
    }
}
