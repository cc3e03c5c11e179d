/*
 * Stand-in for the maker's unserved Groovy extension library (io.mimelia.groovy.bettergroovy):
 * reads an ASM annotation's values by name, converting ASM's stored forms to the asked type.
 */
package io.mimelia.groovy.bettergroovy.asm.extension

import groovy.transform.CompileStatic
import org.objectweb.asm.tree.AnnotationNode

import java.lang.reflect.Array

@CompileStatic
class AdditionalAnnotationNodeMethods {

    /** The stored value, or null when the annotation does not hold one (defaults are not stored) */
    static Object findValueByName(AnnotationNode self, String name) {
        List<Object> values = self.values ?: []
        for (int i = 0; i < values.size(); i += 2) {
            if (values[i] == name) {
                return values[i + 1]
            }
        }
        return null
    }

    static <T> T findValueByName(AnnotationNode self, String name, Class<T> type) {
        return (T) convert(findValueByName(self, name), type)
    }

    static <T> T getValueByName(AnnotationNode self, String name, Class<T> type) {
        T value = findValueByName(self, name, type)
        if (value == null) {
            throw new NoSuchElementException("There is no value '$name' in annotation $self.desc")
        }
        return value
    }

    /** ASM keeps enums as String[]{desc, name} and arrays as lists */
    private static Object convert(Object value, Class type) {
        if (value == null || type.isInstance(value)) {
            return value
        }
        if (type.isEnum() && value instanceof String[]) {
            return type.enumConstants.find { ((Enum) it).name() == ((String[]) value)[1] }
        }
        if (type.isArray() && value instanceof List) {
            List elements = (List) value
            Object array = Array.newInstance(type.componentType, elements.size())
            elements.eachWithIndex { Object element, int i -> Array.set(array, i, convert(element, type.componentType)) }
            return array
        }
        return value.asType(type)
    }
}
