/*
 * The view method whose mappers are read, and the mappers that the readers found.
 */
package io.mimelia.transmutations.staticview.reading

import groovy.transform.CompileStatic
import io.mimelia.transmutations.staticview.meta.StaticViewMethodMetadata

@CompileStatic
class StaticViewMethodMapperReadingContext {
    StaticViewMethodMetadata viewMethodMeta
    List<Object> result = []
}
