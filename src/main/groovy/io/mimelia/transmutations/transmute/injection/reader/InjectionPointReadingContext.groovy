/*
 * What an injection point reader reads (the marker annotation) and what it gives (the point).
 */
package io.mimelia.transmutations.transmute.injection.reader

import groovy.transform.CompileStatic
import io.mimelia.transmutations.transmute.injection.points.ITransmutationInjectionPoint
import org.objectweb.asm.tree.AnnotationNode

@CompileStatic
class InjectionPointReadingContext {
    AnnotationNode annotationNodeFromRead
    ITransmutationInjectionPoint result
}
