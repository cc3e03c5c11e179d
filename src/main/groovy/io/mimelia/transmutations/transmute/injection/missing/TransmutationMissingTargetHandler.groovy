/*
 * Finds a replacement target method when a transmutation method's target is missing, by handing
 * the case to the logic registered for its MissingTargetStrategy. Implementations are found once
 * through ServiceLoader and keyed by their enumValue, and every enum constant must have one. A
 * MissingTargetHandleContext carries the target class and metadata to the chosen logic, and its
 * newTargetMethod is returned afterwards.
 */
package io.mimelia.transmutations.transmute.injection.missing

import groovy.transform.CompileStatic
import io.mimelia.transmutations.transmute.exception.IMissingTransmutationTargetMethodHandleExceptionBypassMarker
import io.mimelia.transmutations.transmute.exception.MissingTransmutationTargetMethodHandleException
import io.mimelia.transmutations.transmute.meta.MissingTargetStrategy
import io.mimelia.transmutations.transmute.meta.TransmutationMethodMetadata
import org.objectweb.asm.tree.ClassNode
import org.objectweb.asm.tree.MethodNode

/**
 * This class is responsible to handle the case when a transmutation method cannot find it's target
 */
@CompileStatic
class TransmutationMissingTargetHandler {

    // Loaded on first use; fails if any strategy has no logic registered
    @Lazy
    private static Map<MissingTargetStrategy, IMissingTargetStrategyLogic> missingTargetStrategies =
            ServiceLoader.load(IMissingTargetStrategyLogic).toMapBy { it.enumValue }
                    .tap { strategies ->
                        def missingKeys = MissingTargetStrategy.values().stream()
                                .filter { !strategies.containsKey(it) }.toSet()
                        // An empty set means every enum constant has logic, otherwise the first
                        // access fails naming the uncovered constants.
                        if (missingKeys.isNotNullOrEmpty()) {
                            throw new RuntimeException("There is no logic found for transmutation strategies: ${missingKeys}!")
                        }
                    }

    static MethodNode handleMissingTargetAndTryToPass(TransmutationMethodMetadata transmutationMethodMeta, ClassNode targetClass) {
        try {
            // A strategy with no entry in the map, such as a null strategy, fails here with its
            // value in the message.
            IMissingTargetStrategyLogic strategy = missingTargetStrategies[transmutationMethodMeta.targetMissingStrategy]
                    .ensureNotNull { new RuntimeException("There is no logic found for transmutation missing target strategy $transmutationMethodMeta.targetMissingStrategy") }
            MissingTargetHandleContext context = new MissingTargetHandleContext(
                    targetClass: targetClass,
                    transmutationMethodMeta: transmutationMethodMeta)
            // The logic communicates only through the context, so it must set newTargetMethod
            // there for the caller to get a method back.
            strategy.handleMissingTarget(context)
            return context.newTargetMethod
        } catch (Throwable e) {
            // Marked exceptions pass through unchanged, while all other failures, including the
            // lookup failure above, are wrapped with the metadata and target class.
            if (e instanceof IMissingTransmutationTargetMethodHandleExceptionBypassMarker) {
                throw e
            }
            throw new MissingTransmutationTargetMethodHandleException(e, transmutationMethodMeta, targetClass)
        }

    }

}
