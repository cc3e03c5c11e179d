/*
 * Checks TransmutationInjector end to end. The handlers of InjectorSampleContainer are read,
 * injected into a ClassNode of InjectorSampleTarget, and the result is loaded in a fresh loader.
 * Each return behaviour is tested once where the handler's value is used and once where the
 * original result stays. The second test checks how findInsns searches a dependent point only
 * after its parent and honours skip.
 */
package io.mimelia.transmutations.transmute.injection

import groovy.transform.CompileStatic
import io.mimelia.transmutations.common.annotation.ClassReference
import io.mimelia.transmutations.common.annotation.MethodDescription
import io.mimelia.transmutations.transmute.AppTest
import io.mimelia.transmutations.transmute.TestContainer
import io.mimelia.transmutations.transmute.annotation.*
import io.mimelia.transmutations.transmute.injection.reader.TransmutationClassReader
import io.mimelia.transmutations.transmute.meta.TransmutationMethodInjectionPointMetadata
import org.junit.jupiter.api.Test
import org.objectweb.asm.Opcodes
import org.objectweb.asm.tree.ClassNode
import org.objectweb.asm.tree.FieldInsnNode
import org.objectweb.asm.tree.InsnNode
import org.objectweb.asm.tree.MethodNode

import static org.junit.jupiter.api.Assertions.*

@CompileStatic
class InjectorSampleTarget {
    // It returns null for every prefix except 'keep', so only 'keep' keeps a non-null result.
    String name(String prefix) { return prefix == 'keep' ? 'kept' : null }

    void fill(List<String> list) { list << 'body' }

    int count(int value) { return value }
}

@CompileStatic
class InjectorSampleContainer {
    @Transmute(targetClass = @ClassReference(InjectorSampleTarget), targetMethod = @MethodDescription(name = 'name', descriptor = '(Ljava/lang/String;)Ljava/lang/String;'))
    @AtReturn
    @ReturningValueIfNotNull
    static String replaceNull(String prefix, @ReturnedValue String old) { return old == null ? prefix + '!' : null }

    @Transmute(targetClass = @ClassReference(InjectorSampleTarget), targetMethod = @MethodDescription(name = 'fill', descriptor = '(Ljava/util/List;)V'))
    @AtHead
    @ReturningVoidIfTrue
    static boolean skipBody(List<String> list) { list << 'handler'; return list.size() > 1 }

    @Transmute(targetClass = @ClassReference(InjectorSampleTarget), targetMethod = @MethodDescription(name = 'count', descriptor = '(I)I'))
    @AtReturn
    @ReturningConstantIfTrue(@Constant(intValue = 11))
    static boolean eleven(int value, @ReturnedValue int old) { return old < 10 }
}

class TransmutationInjectorTest {

    @Test
    void injectsHandlersWithTheirReturnBehaviour() {
        ClassNode target = InjectorSampleTarget.toClassNode()
        // Injection changes target in place before it is turned into bytes.
        TransmutationInjector.injectTransmutations(TransmutationClassReader.readAllTransmutationsInClass(InjectorSampleContainer.toClassNode()), target)
        // AppTest.define uses its own loader, so it does not clash with the compiled
        // InjectorSampleTarget.
        def sample = AppTest.define(InjectorSampleTarget.name, target.toByteArray()).newInstance()

        assertEquals('a!', sample.name('a'))
        assertEquals('kept', sample.name('keep'))
        List<String> empty = []
        sample.fill(empty)
        assertEquals(['handler', 'body'], empty)
        List<String> full = ['x']
        sample.fill(full)
        assertEquals(['x', 'handler'], full)
        assertEquals(11, sample.count(5))
        assertEquals(15, sample.count(15))
    }

    @Test
    void dependedPointIsSearchedAfterItsParentLessSkipped() {
        // TestContainer's chain: the second field access after the first one, each with offset AFTER
        TransmutationMethodInjectionPointMetadata child = TransmutationClassReader.readAllTransmutationsInClass(TestContainer.toClassNode())
                .find { it.handlerMethod.name == 'replaceNullReturnValue' }.injectionPoints.first().parent
        MethodNode method = new MethodNode()
        // The four identical GETFIELDs at indices 0 to 3 all match every point in the chain, so
        // only skip and the after-parent rule decide the result.
        4.times { method.instructions.add(new FieldInsnNode(Opcodes.GETFIELD, 'java/lang/Object', 'field', 'Ljava/lang/String;')) }
        // The RETURN is no field access, so it must not appear in the result.
        method.instructions.add(new InsnNode(Opcodes.RETURN))
        // AbstractInsnNode compares by identity, so the expected list must be the exact nodes at
        // indices 2 and 3.
        assertEquals(method.instructions.toArray()[2..3], TransmutationInjector.findInsns(method, child))
    }
}
