/*
 * Stand-in for the maker's unserved Groovy extension library (io.mimelia.groovy.bettergroovy):
 * static Random helpers, called directly with a null receiver.
 */
package io.mimelia.groovy.bettergroovy.extensions.statics

import groovy.transform.CompileStatic

import java.util.concurrent.ThreadLocalRandom

@CompileStatic
class AdditionalRandomStaticMethods {

    static boolean randomBoolean(Random selfType) {
        return ThreadLocalRandom.current().nextBoolean()
    }
}
