/*
 * Checks TransmutationMissingTargetHandler on the handler from TestTransmutationsContainer that
 * uses CREATE_NEW. With that strategy it adds the missing getSomeStringNotExisting method to the
 * target ClassNode and returns it. After the strategy is switched to FAIL, it throws an exception
 * whose message names the method.
 */
package io.mimelia.transmutations.transmute.injection.missing

import io.mimelia.transmutations.transmute.TestTransmutationTarget
import io.mimelia.transmutations.transmute.TestTransmutationsContainer
import io.mimelia.transmutations.transmute.exception.MissingTransmutationTargetMethodHandleException
import io.mimelia.transmutations.transmute.injection.reader.TransmutationClassReader
import io.mimelia.transmutations.transmute.meta.MissingTargetStrategy
import io.mimelia.transmutations.transmute.meta.TransmutationMethodMetadata
import org.junit.jupiter.api.Test
import org.objectweb.asm.tree.ClassNode
import org.objectweb.asm.tree.MethodNode

import static org.junit.jupiter.api.Assertions.*

class TransmutationMissingTargetHandlerTest {

    @Test
    void createsOrFailsByStrategy() {
        TransmutationMethodMetadata missing = TransmutationClassReader.readAllTransmutationsInClass(TestTransmutationsContainer.toClassNode())
                .find { it.targetMissingStrategy == MissingTargetStrategy.CREATE_NEW }
        ClassNode target = TestTransmutationTarget.toClassNode()
        MethodNode created = TransmutationMissingTargetHandler.handleMissingTargetAndTryToPass(missing, target)
        assertEquals(['getSomeStringNotExisting', '(Ljava/lang/String;)Ljava/lang/String;'], [created.name, created.desc])
        // in checks that the returned node is the one added to target.methods.
        assertTrue(created in target.methods)

        // The same metadata is reused, so only the strategy differs between the two cases.
        missing.targetMissingStrategy = MissingTargetStrategy.FAIL
        def failure = assertThrows(MissingTransmutationTargetMethodHandleException) {
            // A fresh ClassNode is needed because the first one now holds the created method and
            // would no longer be missing it.
            TransmutationMissingTargetHandler.handleMissingTargetAndTryToPass(missing, TestTransmutationTarget.toClassNode())
        }
        assertTrue(failure.message.contains('getSomeStringNotExisting'))
    }
}
