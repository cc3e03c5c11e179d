/*
 * Names the first instruction of each of the given source lines.
 */
package io.mimelia.transmutations.transmute.injection.points

import groovy.transform.CompileStatic
import groovy.transform.TupleConstructor
import org.objectweb.asm.tree.AbstractInsnNode
import org.objectweb.asm.tree.LineNumberNode

/**
 * Only the first real instruction after a listed line's LineNumberNode matches. For example, with
 * lines [28], LINENUMBER 28 followed by ILOAD makes the ILOAD match, but the instruction after
 * that ILOAD does not.
 */
@CompileStatic
@TupleConstructor
class LineNumberTransmutationInjectionPoint implements ITransmutationInjectionPoint {
    int[] lineNumbers

    @Override
    boolean matches(AbstractInsnNode insn) {
        // Labels, line numbers and frames have opcode -1, so they never match.
        if (insn.opcode < 0) {
            return false
        }
        // The walk stops at the first real instruction, so it only looks through the
        // pseudo-instructions right before insn.
        for (AbstractInsnNode previous = insn.previous; previous != null && previous.opcode < 0; previous = previous.previous) {
            if (previous instanceof LineNumberNode && lineNumbers.contains(((LineNumberNode) previous).line)) {
                return true
            }
        }
        return false
    }
}
