/*
 * Names each load or store of the given local variable slot as the given type.
 */
package io.mimelia.transmutations.transmute.injection.points

import groovy.transform.CompileStatic
import groovy.transform.TupleConstructor
import org.objectweb.asm.Type
import org.objectweb.asm.tree.AbstractInsnNode
import org.objectweb.asm.tree.VarInsnNode

@CompileStatic
@TupleConstructor
class LocalVariableCallTransmutationInjectionPoint implements ITransmutationInjectionPoint {
    int index
    Type type
    LocalVariableCallType callType

    @Override
    boolean matches(AbstractInsnNode insn) {
        return insn instanceof VarInsnNode && insn.var == index && insn.opcode == type.getOpcode(callType.intOpcode)
    }
}
