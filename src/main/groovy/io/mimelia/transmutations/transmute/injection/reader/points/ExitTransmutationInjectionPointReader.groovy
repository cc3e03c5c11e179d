/*
 * Reads an AtExit annotation into an ExitTransmutationInjectionPoint. No annotation values are
 * read, so the annotation's presence alone decides the result.
 */
package io.mimelia.transmutations.transmute.injection.reader.points

import com.google.auto.service.AutoService

import io.mimelia.transmutations.transmute.annotation.AtExit
import io.mimelia.transmutations.transmute.injection.points.ExitTransmutationInjectionPoint
import io.mimelia.transmutations.transmute.injection.reader.IInjectionPointReader
import io.mimelia.transmutations.transmute.injection.reader.InjectionPointReadingContext

@AutoService(IInjectionPointReader)
class ExitTransmutationInjectionPointReader implements IInjectionPointReader {

    @Override
    void handleInjectionPointReading(InjectionPointReadingContext context) {
        // A fresh point is made on each read, so separate annotations never share one instance.
        context.result = new ExitTransmutationInjectionPoint()
    }

    @Override
    Class getMarkerAnnotationClass() {
        return AtExit
    }
}
