/*
 * Transmutation target: getSomeString matches the descriptor (Ljava/lang/String;)V used by the
 * container, and the container reads the private static String field below by name.
 */
package io.mimelia.transmutations.transmute

import groovy.transform.CompileStatic
import io.mimelia.groovy.bettergroovy.extensions.statics.AdditionalRandomStaticMethods

@CompileStatic
class TestTransmutationTarget {
    private static String superSecretStaticStringField
    public void getSomeString(String anotherString) {
        MarkersClass.someMarkerMethod()
        String helloWorldString = "Hello World String"
        if (AdditionalRandomStaticMethods.randomBoolean(null))
            throw new NullPointerException()
        println("Hello World!")
    }

}
