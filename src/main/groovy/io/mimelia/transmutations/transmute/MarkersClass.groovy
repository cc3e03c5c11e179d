/*
 * Holds one static method that only prints a fixed string.
 */
package io.mimelia.transmutations.transmute

class MarkersClass {

    static void someMarkerMethod() {
        println '123'
    }
}
