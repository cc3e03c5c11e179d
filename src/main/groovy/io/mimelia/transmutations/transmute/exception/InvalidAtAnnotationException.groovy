/*
 * Thrown when an At annotation selects no injection point or more than one.
 */
package io.mimelia.transmutations.transmute.exception

import groovy.transform.InheritConstructors

@InheritConstructors
class InvalidAtAnnotationException extends RuntimeException {
}
