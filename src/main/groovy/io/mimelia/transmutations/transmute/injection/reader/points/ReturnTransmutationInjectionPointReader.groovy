/*
 * Reader registered through AutoService as an IInjectionPointReader that maps an AtReturn
 * annotation to a return injection point. It reads nothing from the annotation node and stores a
 * new argument-free point on every call.
 */
package io.mimelia.transmutations.transmute.injection.reader.points

import com.google.auto.service.AutoService

import io.mimelia.transmutations.transmute.annotation.AtReturn
import io.mimelia.transmutations.transmute.injection.points.ReturnTransmutationInjectionPoint
import io.mimelia.transmutations.transmute.injection.reader.IInjectionPointReader
import io.mimelia.transmutations.transmute.injection.reader.InjectionPointReadingContext

@AutoService(IInjectionPointReader)
class ReturnTransmutationInjectionPointReader implements IInjectionPointReader {
    @Override
    void handleInjectionPointReading(InjectionPointReadingContext context) {
        context.setResult(new ReturnTransmutationInjectionPoint())
    }

    /**
     * AtReturn is the marker annotation that selects this reader for return injection points.
     */
    @Override
    Class getMarkerAnnotationClass() {
        return AtReturn
    }
}
