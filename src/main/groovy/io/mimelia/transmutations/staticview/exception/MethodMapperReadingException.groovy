/*
 * Thrown when a mapper reader fails on a static view method; it names the method and the reader.
 */
package io.mimelia.transmutations.staticview.exception

import io.mimelia.transmutations.staticview.meta.StaticViewMethodMetadata
import io.mimelia.transmutations.staticview.reading.IStaticViewMethodMapperReader

class MethodMapperReadingException extends RuntimeException {

    MethodMapperReadingException(Throwable cause, StaticViewMethodMetadata viewMethodMeta, IStaticViewMethodMapperReader reader) {
        super("Mapper reader ${reader.class.name} failed on static view method $viewMethodMeta: ${cause.message}", cause)
    }
}
