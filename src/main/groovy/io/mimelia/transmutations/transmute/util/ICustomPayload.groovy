/*
 * The contract for a string-keyed store of arbitrary values that CustomPayload implements.
 */
package io.mimelia.transmutations.transmute.util

import java.util.function.Supplier

interface ICustomPayload {

    Object getByKey(String key)

    void putByKey(String key, Object value)

    def <T> T computeIfAbsent(String key, Supplier<T> value)

    boolean isEmpty()

}
