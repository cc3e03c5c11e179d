/*
 * Reader registered through AutoService as an IInjectionPointReader that maps an AtThrow
 * annotation to a throw injection point. It ignores the annotation's contents and stores a new
 * argument-free point on every call.
 */
package io.mimelia.transmutations.transmute.injection.reader.points

import com.google.auto.service.AutoService

import io.mimelia.transmutations.transmute.annotation.AtThrow
import io.mimelia.transmutations.transmute.injection.points.ThrowTransmutationInjectionPoint
import io.mimelia.transmutations.transmute.injection.reader.IInjectionPointReader
import io.mimelia.transmutations.transmute.injection.reader.InjectionPointReadingContext

@AutoService(IInjectionPointReader)
class ThrowTransmutationInjectionPointReader implements IInjectionPointReader {
    @Override
    void handleInjectionPointReading(InjectionPointReadingContext context) {
        context.setResult(new ThrowTransmutationInjectionPoint())
    }

    /**
     * AtThrow is the marker annotation that selects this reader for throw injection points.
     */
    @Override
    Class getMarkerAnnotationClass() {
        return AtThrow
    }
}
