/*
 * Stand-in for the maker's unserved Groovy extension library (io.mimelia.groovy.bettergroovy):
 * static UUID helpers, called directly with a null receiver.
 */
package io.mimelia.groovy.bettergroovy.extensions.statics

import groovy.transform.CompileStatic

@CompileStatic
class AdditionalUUIDStaticMethods {

    static String randomUUIDString(UUID selfType) {
        return UUID.randomUUID().toString()
    }
}
