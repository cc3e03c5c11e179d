/*
 * Marks an exception that TransmutationMissingTargetHandler passes on as it is, without wrapping it.
 */
package io.mimelia.transmutations.transmute.exception

interface IMissingTransmutationTargetMethodHandleExceptionBypassMarker {
}
