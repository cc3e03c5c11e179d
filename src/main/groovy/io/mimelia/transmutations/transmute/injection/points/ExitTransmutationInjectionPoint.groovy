/*
 * Names each exit of the method: every return and every throw instruction.
 */
package io.mimelia.transmutations.transmute.injection.points

import groovy.transform.CompileStatic
import org.objectweb.asm.tree.AbstractInsnNode

@CompileStatic
class ExitTransmutationInjectionPoint implements ITransmutationInjectionPoint {

    @Override
    boolean matches(AbstractInsnNode insn) {
        return new ReturnTransmutationInjectionPoint().matches(insn) || new ThrowTransmutationInjectionPoint().matches(insn)
    }
}
