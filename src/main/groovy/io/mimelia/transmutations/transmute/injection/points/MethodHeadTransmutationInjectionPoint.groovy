/*
 * Names the first instruction of the method.
 */
package io.mimelia.transmutations.transmute.injection.points

import groovy.transform.CompileStatic
import org.objectweb.asm.tree.AbstractInsnNode

@CompileStatic
class MethodHeadTransmutationInjectionPoint implements ITransmutationInjectionPoint {

    @Override
    boolean matches(AbstractInsnNode insn) {
        // Pseudo-instructions never match, so a leading label or line number cannot be the head.
        if (insn.opcode < 0) {
            return false
        }
        AbstractInsnNode previous = insn.previous
        // Labels, line numbers and frames are passed over. When there is no earlier real
        // instruction, insn is the first real one, so at most one instruction per method matches.
        while (previous != null && previous.opcode < 0) {
            previous = previous.previous
        }
        return previous == null
    }
}
