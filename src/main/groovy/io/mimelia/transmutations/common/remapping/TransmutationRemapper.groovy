/*
 * Maps the class, method and field names that transmutations name through an ASM Remapper that
 * can be set, such as a SimpleRemapper built from a mappings file. With none set, every name stays.
 */
package io.mimelia.transmutations.common.remapping

import groovy.transform.CompileStatic
import org.objectweb.asm.Type
import org.objectweb.asm.commons.Method
import org.objectweb.asm.commons.Remapper
import org.objectweb.asm.commons.SimpleRemapper

@CompileStatic
class TransmutationRemapper {

    static Remapper remapper = new SimpleRemapper([:])

    static Type mapType(Type type) {
        return Type.getType(remapper.mapDesc(type.descriptor))
    }

    static Method mapMethod(Type owner, Method method) {
        return new Method(remapper.mapMethodName(owner.internalName, method.name, method.descriptor),
                remapper.mapMethodDesc(method.descriptor))
    }

    /** Returns [name, Type] */
    static List mapField(Type owner, String name, Type type) {
        return [remapper.mapFieldName(owner.internalName, name, type.descriptor), mapType(type)]
    }
}
