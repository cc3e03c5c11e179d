/*
 * A static view being read: the class whose methods map to members of a target class.
 */
package io.mimelia.transmutations.staticview.meta

import groovy.transform.CompileStatic
import org.objectweb.asm.tree.ClassNode

@CompileStatic
class StaticViewMetadata {
    ClassNode viewClass
}
