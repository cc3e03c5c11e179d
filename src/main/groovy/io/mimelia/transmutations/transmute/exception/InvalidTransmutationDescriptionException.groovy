/*
 * Thrown when a transmutation's annotations describe something invalid.
 */
package io.mimelia.transmutations.transmute.exception

import groovy.transform.InheritConstructors

@InheritConstructors
class InvalidTransmutationDescriptionException extends RuntimeException {
}
