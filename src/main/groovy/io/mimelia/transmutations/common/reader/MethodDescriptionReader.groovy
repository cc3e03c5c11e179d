/*
 * Reads a MethodDescription annotation into an ASM Method: its name with its descriptor, or with
 * its return type (void when unset) and parameter types.
 */
package io.mimelia.transmutations.common.reader

import groovy.transform.CompileStatic
import org.objectweb.asm.Type
import org.objectweb.asm.commons.Method
import org.objectweb.asm.tree.AnnotationNode

@CompileStatic
class MethodDescriptionReader {

    static Method findMethodFromAnnotation(AnnotationNode methodDescription) {
        String name = methodDescription.getValueByName('name', String)
        String descriptor = methodDescription.findValueByName('descriptor', String)
        if (descriptor) {
            return new Method(name, descriptor)
        }
        AnnotationNode returnType = methodDescription.findValueByName('returnType', AnnotationNode)
        Type returnTypeClass = methodDescription.findValueByName('returnTypeClass', Type)
                ?: (returnType ? ClassReferenceReader.getTypeFromClassRefAnnotation(returnType) : Type.VOID_TYPE)
        Type[] parameterTypes = methodDescription.findValueByName('parameterTypeClasses', Type[]) ?: new Type[0]
        return new Method(name, returnTypeClass, parameterTypes)
    }
}
