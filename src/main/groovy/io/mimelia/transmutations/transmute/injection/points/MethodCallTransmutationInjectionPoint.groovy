/*
 * Names each call of the given method of the given owner with the given kind of call instruction.
 */
package io.mimelia.transmutations.transmute.injection.points

import groovy.transform.CompileStatic
import groovy.transform.TupleConstructor
import org.objectweb.asm.Type
import org.objectweb.asm.commons.Method
import org.objectweb.asm.tree.AbstractInsnNode
import org.objectweb.asm.tree.MethodInsnNode

@CompileStatic
@TupleConstructor
class MethodCallTransmutationInjectionPoint implements ITransmutationInjectionPoint {
    Type owner
    Method method
    MethodCallInsnType callType

    @Override
    boolean matches(AbstractInsnNode insn) {
        return insn instanceof MethodInsnNode && insn.opcode == callType.opcode && insn.owner == owner.internalName &&
                insn.name == method.name && insn.desc == method.descriptor
    }
}
