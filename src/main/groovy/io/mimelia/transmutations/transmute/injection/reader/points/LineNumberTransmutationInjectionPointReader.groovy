/*
 * Reads the lineNumbers int array from an AtLineNumber annotation node and wraps it in a
 * line-number injection point. It rejects an empty array.
 */
package io.mimelia.transmutations.transmute.injection.reader.points

import com.google.auto.service.AutoService

import io.mimelia.transmutations.transmute.annotation.AtLineNumber
import io.mimelia.transmutations.transmute.exception.InvalidTransmutationDescriptionException
import io.mimelia.transmutations.transmute.injection.points.LineNumberTransmutationInjectionPoint
import io.mimelia.transmutations.transmute.injection.reader.IInjectionPointReader
import io.mimelia.transmutations.transmute.injection.reader.InjectionPointReadingContext

@AutoService(IInjectionPointReader)
class LineNumberTransmutationInjectionPointReader implements IInjectionPointReader {
    public static final String ATL_LINES_PARAMETER_NAME = "lineNumbers"

    @Override
    void handleInjectionPointReading(InjectionPointReadingContext context) {
        int[] lineNumbers = context.annotationNodeFromRead.getValueByName(ATL_LINES_PARAMETER_NAME, int[])
        // An empty array would give a point that can target no line at all. It fails here instead,
        // with the annotation descriptor in the message to show which annotation is wrong.
        if (lineNumbers.length == 0) {
            throw new InvalidTransmutationDescriptionException("There is empty lines array on $context.annotationNodeFromRead.desc!")
        }

        // The array is handed over exactly as read from the annotation, with no sorting or
        // duplicate removal.
        context.result = new LineNumberTransmutationInjectionPoint(lineNumbers)
    }

    @Override
    Class getMarkerAnnotationClass() {
        return AtLineNumber
    }

}
