/*
 * A key-value payload whose backing map is built lazily, the first time its getter is called.
 * Building the map sets the initialized flag, so reads and emptiness checks can avoid creating it.
 */
package io.mimelia.transmutations.transmute.util

import java.util.function.Function
import java.util.function.Supplier

class CustomPayload implements ICustomPayload {

    boolean initialized = false

    /**
     * Used to create new map when requested
     */
    @Lazy
    Map<String, Object> customPayloadData = new HashMap<String, Object>().also {
        initialized = true
    }

    @Override
    Object getByKey(String key) {
        // Before initialization this returns null without allocating a map just to read it.
        return isNotInitializedYet() ? null : getCustomPayloadData()[key]
    }

    @Override
    void putByKey(String key, Object value) {
        getCustomPayloadData()[key] = value
    }

    @Override
    def <T> T computeIfAbsent(String key, Supplier<T> value) {
        // This builds the map if needed and stores the supplier's result only when the key has no
        // mapping.
        return getCustomPayloadData().computeIfAbsent(key, { return value.get() } as Function)
    }

    @Override
    boolean isEmpty() {
        return isNotInitializedYet() || getCustomPayloadData().isEmpty()
    }

    boolean isNotInitializedYet() {
        return !initialized
    }

}
