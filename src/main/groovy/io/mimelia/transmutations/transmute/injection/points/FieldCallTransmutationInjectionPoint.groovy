/*
 * Names each access of the given kind to the given field of the given owner.
 */
package io.mimelia.transmutations.transmute.injection.points

import groovy.transform.CompileStatic
import groovy.transform.TupleConstructor
import org.objectweb.asm.Type
import org.objectweb.asm.tree.AbstractInsnNode
import org.objectweb.asm.tree.FieldInsnNode

@CompileStatic
@TupleConstructor
class FieldCallTransmutationInjectionPoint implements ITransmutationInjectionPoint {
    Type owner
    String name
    String descriptor
    FieldCallType callType

    @Override
    boolean matches(AbstractInsnNode insn) {
        return insn instanceof FieldInsnNode && insn.opcode in callType.opcodes && insn.owner == owner.internalName &&
                insn.name == name && insn.desc == descriptor
    }
}
