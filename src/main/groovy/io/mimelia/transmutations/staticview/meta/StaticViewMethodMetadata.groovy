/*
 * One method of a static view: the method, its view, the mapper that names its target member (an
 * ASM Method or a field's [name, Type]) and its conflict strategy.
 */
package io.mimelia.transmutations.staticview.meta

import groovy.transform.CompileStatic
import io.mimelia.transmutations.common.conflict.ConflictStrategy
import org.objectweb.asm.tree.MethodNode

@CompileStatic
class StaticViewMethodMetadata {
    MethodNode viewMethod
    StaticViewMetadata view
    Object mapper
    ConflictStrategy conflictStrategy

    @Override
    String toString() {
        return "${view?.viewClass?.name}.${viewMethod.name}${viewMethod.desc}"
    }
}
