/*
 * Rewrites class references during an ASM remapping pass so that each exact reference to one
 * class's internal name becomes another class's internal name, with both classes fixed at
 * construction.
 */
package io.mimelia.transmutations.transmute.util

import org.objectweb.asm.Type
import org.objectweb.asm.commons.Remapper

class TransmutationTransferOwnerClassNameRemapper extends Remapper {

    Type transmutationOriginalOwnerClass
    Type transmutationTargetClass

    TransmutationTransferOwnerClassNameRemapper(Type transmutationOriginalOwnerClass, Type transmutationTargetClass) {
        this.transmutationOriginalOwnerClass = transmutationOriginalOwnerClass
        this.transmutationTargetClass = transmutationTargetClass
    }

    @Override
    String map(String internalName) {
        // Internal names use slashes, as in a/b/C, so only an exact match of the original owner's
        // name is redirected.
        if (internalName == transmutationOriginalOwnerClass.internalName) {
            return transmutationTargetClass.internalName
        }

        // Every other name goes to the base Remapper, which returns it unchanged.
        return super.map(internalName)
    }
}
