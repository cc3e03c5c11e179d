/*
 * Thrown when a static view method names no target member.
 */
package io.mimelia.transmutations.staticview.exception

import io.mimelia.transmutations.staticview.meta.StaticViewMethodMetadata

class NoStaticViewMethodMapperFoundException extends RuntimeException {

    NoStaticViewMethodMapperFoundException(StaticViewMethodMetadata viewMethodMeta) {
        super("There is no mapper found for static view method $viewMethodMeta! Please, describe its target member.")
    }
}
