/*
 * Names each throw instruction.
 */
package io.mimelia.transmutations.transmute.injection.points

import groovy.transform.CompileStatic
import org.objectweb.asm.Opcodes
import org.objectweb.asm.tree.AbstractInsnNode

@CompileStatic
class ThrowTransmutationInjectionPoint implements ITransmutationInjectionPoint {

    @Override
    boolean matches(AbstractInsnNode insn) {
        // Only explicit ATHROW matches; exceptions raised implicitly by other instructions give no
        // point.
        return insn.opcode == Opcodes.ATHROW
    }
}
