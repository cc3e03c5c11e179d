/*
 * A kind of place in a method's instructions where a transmutation can be injected.
 */
package io.mimelia.transmutations.transmute.injection.points

import org.objectweb.asm.tree.AbstractInsnNode

interface ITransmutationInjectionPoint {

    /** Whether the instruction is one that this point names */
    boolean matches(AbstractInsnNode insn)
}
