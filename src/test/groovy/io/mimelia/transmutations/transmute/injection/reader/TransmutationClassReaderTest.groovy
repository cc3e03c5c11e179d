/*
 * Reads the sample containers with TransmutationClassReader and checks the metadata it builds.
 * This covers the mapped targets, the target method of the created method, injection point types,
 * offset and dependedAt chain, parameter markers and return behaviour. The last test expects a
 * malformed @At to fail the whole read.
 */
package io.mimelia.transmutations.transmute.injection.reader

import io.mimelia.transmutations.common.annotation.MethodDescription
import io.mimelia.transmutations.transmute.TestContainer
import io.mimelia.transmutations.transmute.TestTransmutationTarget
import io.mimelia.transmutations.transmute.TestTransmutationsContainer
import io.mimelia.transmutations.transmute.annotation.*
import io.mimelia.transmutations.transmute.exception.InvalidAtAnnotationException
import io.mimelia.transmutations.transmute.injection.contexts.InjectionOffset
import io.mimelia.transmutations.transmute.injection.points.ExitTransmutationInjectionPoint
import io.mimelia.transmutations.transmute.injection.points.FieldCallTransmutationInjectionPoint
import io.mimelia.transmutations.transmute.injection.points.ReturnTransmutationInjectionPoint
import io.mimelia.transmutations.transmute.meta.MissingTargetStrategy
import io.mimelia.transmutations.transmute.meta.TransmutationMethodMetadata
import io.mimelia.transmutations.transmute.util.ConstantUtil
import org.junit.jupiter.api.Test
import org.objectweb.asm.Type
import org.objectweb.asm.tree.AnnotationNode

import static org.junit.jupiter.api.Assertions.*

class MalformedContainer {
    // The @At names two selectors, atHead and atThrow, which makes it invalid.
    @Transmute(targetMethod = @MethodDescription(name = 'run', descriptor = '()V'), at = @At(atHead = @AtHead, atThrow = @AtThrow))
    static void malformed() {}
}

class TransmutationClassReaderTest {

    @Test
    void readsTestTransmutationsContainer() {
        List<TransmutationMethodMetadata> read = TransmutationClassReader.readAllTransmutationsInClass(TestTransmutationsContainer.toClassNode())
        // The spread gives the target class of each handler in method order; both handlers target
        // TestTransmutationTarget.
        assertEquals([Type.getType(TestTransmutationTarget)] * 2, read*.targetClass)
        TransmutationMethodMetadata created = read.find { it.targetMissingStrategy == MissingTargetStrategy.CREATE_NEW }
        // Method.toString joins the name and the descriptor.
        assertEquals('getSomeStringNotExisting(Ljava/lang/String;)Ljava/lang/String;', created.targetMethod.toString())
        TransmutationMethodMetadata exit = read.find { it.targetMethod.name == 'getSomeString' }
        assertEquals('(Ljava/lang/String;)V', exit.targetMethod.descriptor)
        assertTrue(exit.injectionPoints.first().injectionPoint instanceof ExitTransmutationInjectionPoint)
        // The first handler parameter carries no marker and so gives null; each later parameter
        // has exactly the listed marker. it?.desc keeps the null.
        assertEquals([null] + [IsReturned, IsThrown, Self, ThrownException, LocalVariableValue, FieldValue].collect { Type.getDescriptor(it) },
                exit.parameterMarkers.collect { it?.desc })
        assertEquals(Type.getDescriptor(ReturningVoidIfTrue), exit.returnBehaviour.desc)
    }

    @Test
    void readsTestContainer() {
        List<TransmutationMethodMetadata> read = TransmutationClassReader.readAllTransmutationsInClass(TestContainer.toClassNode())
        TransmutationMethodMetadata replace = read.find { it.handlerMethod.name == 'replaceNullReturnValue' }
        assertEquals('getPlayerInventory(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;', replace.targetMethod.toString())
        assertEquals(Type.getDescriptor(ReturningValueIfNotNull), replace.returnBehaviour.desc)
        assertEquals(1, replace.injectionPoints.size())
        def point = replace.injectionPoints.first()
        assertTrue(point.injectionPoint instanceof ReturnTransmutationInjectionPoint)
        // AFTER comes from the @Offset on the handler, not from the chain.
        assertEquals(InjectionOffset.AFTER, point.injectionOffset)
        assertTrue(point.parent.injectionPoint instanceof FieldCallTransmutationInjectionPoint)
        // The parent has skip 0 and the grandparent skip 1; the grandparent starts the chain, so
        // it has no parent.
        assertEquals([0, 1], [point.parent.skip, point.parent.parent.skip])
        assertNull(point.parent.parent.parent)

        TransmutationMethodMetadata constant = read.find { it.handlerMethod.name == 'returnConstantIfTrue' }
        assertEquals('(Ljava/lang/String;Ljava/lang/String;)I', constant.targetMethod.descriptor)
        // The constant is read from the value element of ReturningConstantIfTrue.
        assertEquals(11, ConstantUtil.getConstantFromAnnotation(constant.returnBehaviour.getValueByName('value', AnnotationNode)))
    }

    @Test
    void malformedAtFailsReading() {
        // One bad handler makes the whole class read throw.
        assertThrows(InvalidAtAnnotationException) { TransmutationClassReader.readAllTransmutationsInClass(MalformedContainer.toClassNode()) }
    }
}
