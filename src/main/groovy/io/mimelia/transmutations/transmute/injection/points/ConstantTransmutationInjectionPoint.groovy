/*
 * Names each instruction that pushes the given constant: an LDC or an int, long, float or double push.
 */
package io.mimelia.transmutations.transmute.injection.points

import groovy.transform.CompileStatic
import groovy.transform.TupleConstructor
import org.objectweb.asm.tree.AbstractInsnNode
import org.objectweb.asm.tree.IntInsnNode
import org.objectweb.asm.tree.LdcInsnNode

import static org.objectweb.asm.Opcodes.*

@CompileStatic
@TupleConstructor
class ConstantTransmutationInjectionPoint implements ITransmutationInjectionPoint {
    Object value

    @Override
    boolean matches(AbstractInsnNode insn) {
        // Boxed equality is type-sensitive: Integer 5 matches ICONST_5, BIPUSH 5 or LDC 5, but a
        // Long 5 matches only LDC 5L.
        return value.equals(pushedConstant(insn))
    }

    /** The constant that the instruction pushes, or null */
    static Object pushedConstant(AbstractInsnNode insn) {
        int opcode = insn.opcode
        if (insn instanceof LdcInsnNode) {
            // LDC constants are returned as they are, in their own boxed type.
            return insn.cst
        }
        if (opcode == BIPUSH || opcode == SIPUSH) {
            // BIPUSH and SIPUSH carry their int value in operand.
            return ((IntInsnNode) insn).operand
        }
        if (opcode >= ICONST_M1 && opcode <= ICONST_5) {
            // ICONST_M1 to ICONST_5 are consecutive, ICONST_0 one above ICONST_M1, so ICONST_M1
            // gives -1.
            return opcode - ICONST_0
        }
        if (opcode >= LCONST_0 && opcode <= LCONST_1) {
            // The casts make Long, Float and Double results, so they equal only values of those
            // types.
            return (long) (opcode - LCONST_0)
        }
        if (opcode >= FCONST_0 && opcode <= FCONST_2) {
            return (float) (opcode - FCONST_0)
        }
        if (opcode >= DCONST_0 && opcode <= DCONST_1) {
            return (double) (opcode - DCONST_0)
        }
        // Any other instruction, including labels and line numbers, gives null and never matches.
        return null
    }
}
