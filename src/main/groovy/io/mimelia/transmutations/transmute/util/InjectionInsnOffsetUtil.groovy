/*
 * Chooses the instruction an injection should target, relative to a found node, according to an
 * offset.
 */
package io.mimelia.transmutations.transmute.util

import io.mimelia.transmutations.transmute.exception.TransmutationInjectionOffsetException
import io.mimelia.transmutations.transmute.injection.contexts.InjectionOffset
import org.objectweb.asm.tree.AbstractInsnNode
import org.objectweb.asm.tree.MethodNode

class InjectionInsnOffsetUtil {

    static AbstractInsnNode applyInsnOffset(MethodNode method, AbstractInsnNode node, InjectionOffset offset) {
        // BEFORE moves to the previous node when there is one, and NO keeps the node. Every other
        // case falls through to the next node, including BEFORE at the first instruction, and
        // throws if there is no next node.
        if (offset == InjectionOffset.BEFORE && node.previous != null)
            return node.previous
        else if (offset == InjectionOffset.NO && node != null)
            return node

        if (node.next != null)
            return node.next

        throw new TransmutationInjectionOffsetException("There is no next instruction for '${node}' in ${method.javaFullName}! " +
                "Please, choose another offset, not a ${offset.name()}!")
    }

}
