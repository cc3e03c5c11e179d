/*
 * Finds the mappers of a static view method. Implementations are registered for ServiceLoader.
 */
package io.mimelia.transmutations.staticview.reading

interface IStaticViewMethodMapperReader {

    /** Adds each mapper that it finds for context.viewMethodMeta to context.result */
    void handleStaticViewMethodReading(StaticViewMethodMapperReadingContext context)
}
