/*
 * Rewrites Runnable's internal name to java/lang/Double and leaves every other name to the base
 * Remapper.
 */
package io.mimelia.transmutations.transmute

import java.util.HashMap

import org.objectweb.asm.commons.Remapper

class TestRemapper extends Remapper {
    Map<String, String> mappings = new HashMap<>().tap {
        put(Runnable.asmInternalName, 'java/lang/Double')
    }

    @Override
    String map(String internalName) {
        return mappings[internalName] ?: super.map(internalName)
    }
}
