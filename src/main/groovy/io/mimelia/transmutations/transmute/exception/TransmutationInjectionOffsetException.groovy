/*
 * Thrown when an injection offset leads past the method's instructions.
 */
package io.mimelia.transmutations.transmute.exception

import groovy.transform.InheritConstructors

@InheritConstructors
class TransmutationInjectionOffsetException extends RuntimeException {
}
