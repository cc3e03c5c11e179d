/*
 * Reader registered through AutoService as an IInjectionPointReader that maps an AtHead annotation
 * to a method-head injection point. No annotation values are read, so each call stores a new point
 * with no arguments.
 */
package io.mimelia.transmutations.transmute.injection.reader.points

import com.google.auto.service.AutoService

import io.mimelia.transmutations.transmute.annotation.AtHead
import io.mimelia.transmutations.transmute.injection.points.MethodHeadTransmutationInjectionPoint
import io.mimelia.transmutations.transmute.injection.reader.IInjectionPointReader
import io.mimelia.transmutations.transmute.injection.reader.InjectionPointReadingContext

@AutoService(IInjectionPointReader)
class MethodHeadTransmutationInjectionPointReader implements IInjectionPointReader {
    @Override
    void handleInjectionPointReading(InjectionPointReadingContext context) {
        context.setResult(new MethodHeadTransmutationInjectionPoint())
    }

    /**
     * AtHead is the marker annotation that pairs this reader with head-of-method injection points.
     */
    @Override
    Class getMarkerAnnotationClass() {
        return AtHead
    }
}
