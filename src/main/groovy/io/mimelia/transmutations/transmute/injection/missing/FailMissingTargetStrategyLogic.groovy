/*
 * FAIL, the default strategy: a missing target method stops the transmutation with an error.
 */
package io.mimelia.transmutations.transmute.injection.missing

import com.google.auto.service.AutoService
import groovy.transform.CompileStatic
import io.mimelia.transmutations.transmute.meta.MissingTargetStrategy

@CompileStatic
@AutoService(IMissingTargetStrategyLogic)
class FailMissingTargetStrategyLogic implements IMissingTargetStrategyLogic {

    @Override
    MissingTargetStrategy getEnumValue() {
        return MissingTargetStrategy.FAIL
    }

    @Override
    void handleMissingTarget(MissingTargetHandleContext context) {
        // Groovy lets this checked exception be thrown without a throws clause. It does not
        // implement the bypass marker, and newTargetMethod is never set, so no target method comes
        // back.
        throw new NoSuchMethodException("There is no method ${context.transmutationMethodMeta.targetMethod} in ${context.targetClass.name}!")
    }
}
