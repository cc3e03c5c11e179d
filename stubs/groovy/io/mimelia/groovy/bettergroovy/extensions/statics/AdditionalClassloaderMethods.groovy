/*
 * Stand-in for the maker's unserved Groovy extension library (io.mimelia.groovy.bettergroovy):
 * static ClassLoader helpers, called directly with a null receiver.
 */
package io.mimelia.groovy.bettergroovy.extensions.statics

import groovy.transform.CompileStatic

@CompileStatic
class AdditionalClassloaderMethods {

    static ClassLoader contextClassloader(ClassLoader selfType) {
        return Thread.currentThread().contextClassLoader
    }
}
