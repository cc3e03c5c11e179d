/*
 * The kind of a method call instruction, with its opcode.
 */
package io.mimelia.transmutations.transmute.injection.points

import org.objectweb.asm.Opcodes

enum MethodCallInsnType {
    STATIC(Opcodes.INVOKESTATIC),
    VIRTUAL(Opcodes.INVOKEVIRTUAL),
    INTERFACE(Opcodes.INVOKEINTERFACE),
    SPECIAL(Opcodes.INVOKESPECIAL)

    final int opcode

    MethodCallInsnType(int opcode) {
        this.opcode = opcode
    }
}
