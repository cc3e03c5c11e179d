/*
 * One injection point of a transmutation: the point, the offset of the injection from the found
 * instruction, how many matches to skip, and the point of a DependedAt chain whose match this one
 * is searched after.
 */
package io.mimelia.transmutations.transmute.meta

import groovy.transform.CompileStatic
import io.mimelia.transmutations.transmute.injection.contexts.InjectionOffset
import io.mimelia.transmutations.transmute.injection.points.ITransmutationInjectionPoint

@CompileStatic
class TransmutationMethodInjectionPointMetadata {
    ITransmutationInjectionPoint injectionPoint
    InjectionOffset injectionOffset = InjectionOffset.DEFAULT
    int skip
    TransmutationMethodInjectionPointMetadata parent
}
