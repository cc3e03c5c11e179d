/*
 * The kinds of field access an injection point matches, with their opcodes.
 */
package io.mimelia.transmutations.transmute.injection.points

import org.objectweb.asm.Opcodes

enum FieldCallType {
    ANY(Opcodes.GETFIELD, Opcodes.GETSTATIC, Opcodes.PUTFIELD, Opcodes.PUTSTATIC),
    GET(Opcodes.GETFIELD, Opcodes.GETSTATIC),
    PUT(Opcodes.PUTFIELD, Opcodes.PUTSTATIC)

    final List<Integer> opcodes

    FieldCallType(int... opcodes) {
        this.opcodes = opcodes.toList()
    }
}
