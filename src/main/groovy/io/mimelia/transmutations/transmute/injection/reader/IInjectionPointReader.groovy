/*
 * Reads the marker annotation of one kind of injection point (AtHead, AtReturn, ...) into that
 * point. Implementations are registered for ServiceLoader.
 */
package io.mimelia.transmutations.transmute.injection.reader

import io.mimelia.transmutations.transmute.injection.points.ITransmutationInjectionPoint

interface IInjectionPointReader<T extends ITransmutationInjectionPoint> {

    /** Reads context.annotationNodeFromRead and stores the point in context.result */
    void handleInjectionPointReading(InjectionPointReadingContext context)

    Class getMarkerAnnotationClass()
}
