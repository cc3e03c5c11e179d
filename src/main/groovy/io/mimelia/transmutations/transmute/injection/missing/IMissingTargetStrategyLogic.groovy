/*
 * The logic of one MissingTargetStrategy. Implementations are registered for ServiceLoader.
 */
package io.mimelia.transmutations.transmute.injection.missing

import io.mimelia.transmutations.transmute.meta.MissingTargetStrategy

interface IMissingTargetStrategyLogic {

    MissingTargetStrategy getEnumValue()

    /** Handles the missing target, setting context.newTargetMethod to the method to use instead */
    void handleMissingTarget(MissingTargetHandleContext context)
}
