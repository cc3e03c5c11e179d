/*
 * Stand-in for the maker's unserved Groovy extension library (io.mimelia.groovy.bettergroovy):
 * the general extension methods that this project calls, registered as a Groovy extension module.
 */
package io.mimelia.groovy.bettergroovy.extensions

import groovy.transform.CompileStatic
import groovy.transform.stc.ClosureParams
import groovy.transform.stc.FirstParam
import groovy.transform.stc.FromString

@CompileStatic
class AdditionalObjectMethods {

    /** Runs the closure on the receiver and returns the receiver */
    static <T> T also(T self, @ClosureParams(FirstParam) Closure closure) {
        closure.call((Object) self)
        return self
    }

    /** Returns the closure's result for the receiver */
    static <T, R> R let(T self, @ClosureParams(FirstParam) Closure<R> closure) {
        return closure.call((Object) self)
    }

    /** Returns the receiver, or throws the closure's throwable when the receiver is null */
    static <T> T ensureNotNull(T self, Closure<? extends Throwable> throwable) {
        if (self == null) {
            throw throwable.call()
        }
        return self
    }

    /** Puts one entry for each element into the given map and returns it */
    static <K, V, M extends Map<K, V>> M toMap(Collection self, M map, Closure<K> key, Closure<V> value) {
        for (Object element : self) {
            map.put(key.call(element), value.call(element))
        }
        return map
    }

    /** Maps each element by the key the closure gives for it */
    static <K, T> Map<K, T> toMapBy(Iterable<T> self, @ClosureParams(value = FromString, options = 'T') Closure<K> key) {
        Map<K, T> map = new LinkedHashMap<>()
        for (T element : self) {
            map.put(key.call(element), element)
        }
        return map
    }

    static boolean isNullOrEmpty(Collection self) {
        return self == null || self.isEmpty()
    }

    static boolean isNotNullOrEmpty(Collection self) {
        return !isNullOrEmpty(self)
    }

    static <T> List<T> map(Object[] self, Closure<T> transform) {
        return self.collect(transform)
    }

    static void setContent(File self, byte[] content) {
        self.bytes = content
    }
}
