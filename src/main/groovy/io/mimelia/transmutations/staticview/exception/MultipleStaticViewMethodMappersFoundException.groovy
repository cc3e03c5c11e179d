/*
 * Thrown when a static view method names more than one target member.
 */
package io.mimelia.transmutations.staticview.exception

import io.mimelia.transmutations.staticview.meta.StaticViewMethodMetadata

class MultipleStaticViewMethodMappersFoundException extends RuntimeException {

    MultipleStaticViewMethodMappersFoundException(StaticViewMethodMetadata viewMethodMeta, Collection mappers) {
        super("There are multiple mappers found for static view method $viewMethodMeta: $mappers. Please, choose single!")
    }
}
