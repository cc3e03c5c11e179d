/*
 * Finds the injection point reader for a marker annotation (AtHead, AtReturn, ...) among the
 * IInjectionPointReaders that ServiceLoader loads.
 */
package io.mimelia.transmutations.transmute.injection.points

import groovy.transform.CompileStatic
import io.mimelia.transmutations.transmute.injection.reader.IInjectionPointReader
import org.objectweb.asm.Type

@CompileStatic
class TransmutationInjectionPointManager {

    // Keyed by the descriptor of each reader's marker annotation, loaded on first use
    @Lazy
    private static Map<String, IInjectionPointReader> readers =
            ServiceLoader.load(IInjectionPointReader).toMapBy { Type.getDescriptor(it.markerAnnotationClass) }

    /** The reader of the marker annotation with the given descriptor, or null when it is no marker */
    static IInjectionPointReader<ITransmutationInjectionPoint> getTransmutationByMarkerDesc(String desc) {
        return readers[desc]
    }
}
