/*
 * Reads a method's conflict strategy from its @OnConflict annotation, FAIL when it has none.
 */
package io.mimelia.transmutations.common.conflict

import groovy.transform.CompileStatic
import io.mimelia.transmutations.common.annotation.OnConflict
import org.objectweb.asm.Type
import org.objectweb.asm.tree.MethodNode

@CompileStatic
class ConflictStrategyReader {

    static ConflictStrategy readConflictStrategy(MethodNode method) {
        return method.visibleAnnotations?.find { it.desc == Type.getDescriptor(OnConflict) }
                ?.getValueByName('value', ConflictStrategy) ?: ConflictStrategy.FAIL
    }
}
