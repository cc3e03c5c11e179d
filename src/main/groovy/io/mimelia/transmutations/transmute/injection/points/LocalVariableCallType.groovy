/*
 * A load (GET) or a store (SET) of a local variable, with the int form of its opcode that ASM's
 * Type.getOpcode turns into the one for the variable's type.
 */
package io.mimelia.transmutations.transmute.injection.points

import org.objectweb.asm.Opcodes

enum LocalVariableCallType {
    GET(Opcodes.ILOAD),
    SET(Opcodes.ISTORE)

    final int intOpcode

    LocalVariableCallType(int intOpcode) {
        this.intOpcode = intOpcode
    }
}
