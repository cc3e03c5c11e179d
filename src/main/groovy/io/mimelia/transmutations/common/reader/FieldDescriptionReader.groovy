/*
 * Reads a FieldDescription annotation into its name and its type, taken from its descriptor or
 * else from its type reference.
 */
package io.mimelia.transmutations.common.reader

import groovy.transform.CompileStatic
import org.objectweb.asm.Type
import org.objectweb.asm.tree.AnnotationNode

@CompileStatic
class FieldDescriptionReader {

    /** Returns [name, Type] */
    static List findFieldDescriptionFromAnnotation(AnnotationNode fieldDescription) {
        String desc = fieldDescription.findValueByName('desc', String)
        Type type = desc ? Type.getType(desc) : ClassReferenceReader.getTypeFromClassRefAnnotation(
                fieldDescription.findValueByName('type', AnnotationNode))
        return [fieldDescription.getValueByName('name', String), type]
    }
}
