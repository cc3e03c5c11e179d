/*
 * Tests how @At annotations become injection points and which instructions of a real method each
 * one finds. PointSamples holds the target method sample, one annotated method per selector,
 * invalid @At cases, a composite @Transmute and @Constant cases. annotationOf takes a named
 * method's first visible annotation and hands it to AtUtil, CompositeAtUtil or ConstantUtil. The
 * first test runs each point against sample's compiled code through
 * TransmutationInjector.findInsns and compares the opcodes found.
 */
package io.mimelia.transmutations.transmute.util

import groovy.transform.CompileStatic
import io.mimelia.transmutations.common.annotation.ClassReference
import io.mimelia.transmutations.common.annotation.FieldDescription
import io.mimelia.transmutations.common.annotation.MethodDescription
import io.mimelia.transmutations.transmute.annotation.*
import io.mimelia.transmutations.transmute.exception.InvalidAtAnnotationException
import io.mimelia.transmutations.transmute.exception.InvalidTransmutationDescriptionException
import io.mimelia.transmutations.transmute.injection.TransmutationInjector
import io.mimelia.transmutations.transmute.injection.contexts.InjectionOffset
import io.mimelia.transmutations.transmute.injection.points.*
import io.mimelia.transmutations.transmute.meta.TransmutationMethodInjectionPointMetadata
import org.junit.jupiter.api.Test
import org.objectweb.asm.tree.AnnotationNode
import org.objectweb.asm.tree.ClassNode
import org.objectweb.asm.tree.MethodNode

import static org.junit.jupiter.api.Assertions.*
import static org.objectweb.asm.Opcodes.*

@CompileStatic
class PointSamples {
    static String field

    // The expectations below rely on its bytecode: LDC 'a' and PUTSTATIC, then ILOAD and BIPUSH 7
    // for the test; NEW, DUP, GETSTATIC, INVOKESPECIAL and ATHROW for the throw; then ILOAD,
    // ICONST_3, IADD and IRETURN.
    static int sample(int number) {
        field = 'a'
        if (number > 7) throw new IllegalStateException(field)
        return number + 3
    }

    @At(atHead = @AtHead) static void head() {}
    // The number is a source line of sample's body, so editing the lines above sample shifts it.
    // The first instruction on that line is expected to be ILOAD.
    @At(atLine = @AtLineNumber(lineNumbers = 28)) static void line() {}
    // SPECIAL matches the IllegalStateException constructor call.
    @At(atMethod = @AtMethodCall(owner = @ClassReference(IllegalStateException), callType = MethodCallInsnType.SPECIAL,
            method = @MethodDescription(name = '<init>', descriptor = '(Ljava/lang/String;)V'))) static void method() {}
    // GET matches the GETSTATIC read but not the PUTSTATIC write.
    @At(atField = @AtFieldCall(owner = @ClassReference(PointSamples), callType = FieldCallType.GET,
            field = @FieldDescription(name = 'field', type = @ClassReference(String)))) static void field() {}
    // Slot 0 is number in this static method; it is loaded twice, for the comparison and for the
    // addition.
    @At(atLocalVariable = @AtLocalVariableCall(callType = LocalVariableCallType.GET, index = 0, variableType = @ClassReference(int))) static void local() {}
    // 7 is pushed with BIPUSH, while 3 uses ICONST_3, so only the BIPUSH matches.
    @At(atConstant = @AtConstant(@Constant(intValue = 7))) static void constant() {}
    @At(atReturn = @AtReturn) static void returns() {}
    @At(atThrow = @AtThrow) static void throwing() {}
    // skip 1 drops the first match, and only IRETURN is expected.
    @At(atExit = @AtExit, skip = 1, offset = @Offset(InjectionOffset.BEFORE)) static void exit() {}

    // No selector is given, so reading it must fail.
    @At(skip = 1) static void none() {}
    // Two selectors are given, so reading it must fail too.
    @At(atHead = @AtHead, atReturn = @AtReturn) static void two() {}

    // The at entry gives the head point; the dependedAt chain gives return, then throw searched
    // after it.
    @Transmute(targetMethod = @MethodDescription(name = 'sample', descriptor = '(I)I'), at = @At(atHead = @AtHead),
            dependedAt = @DependedAt([@At(atReturn = @AtReturn), @At(atThrow = @AtThrow)]))
    static void composite() {}

    // Exactly one value is valid; the next two cases have none and two.
    @Constant(intValue = 5) static void one() {}
    @Constant static void noConstant() {}
    @Constant(intValue = 5, stringValue = 'five') static void twoConstants() {}
}

class AtUtilTest {
    static ClassNode samples = PointSamples.toClassNode()

    static AnnotationNode annotationOf(String methodName) {
        return samples.methods.find { it.name == methodName }.visibleAnnotations.first()
    }

    @Test
    void eachPointFindsItsInstructions() {
        MethodNode sample = samples.methods.find { it.name == 'sample' }
        // The head is LDC, the first real instruction of sample.
        Map<String, List<Integer>> expected = [head    : [LDC], line: [ILOAD], method: [INVOKESPECIAL], field: [GETSTATIC],
                                               local   : [ILOAD, ILOAD], constant: [BIPUSH], returns: [IRETURN],
                                               throwing: [ATHROW], exit: [IRETURN]]
        expected.each { name, opcodes ->
            TransmutationMethodInjectionPointMetadata point = AtUtil.getInjectionPointMetadataFromAnnotation(annotationOf(name))
            // The sample name is passed as the assertion message, so a failure shows which point
            // went wrong.
            assertEquals(opcodes, TransmutationInjector.findInsns(sample, point)*.opcode, name)
        }
        TransmutationMethodInjectionPointMetadata exit = AtUtil.getInjectionPointMetadataFromAnnotation(annotationOf('exit'))
        // skip and offset are read from @At's own elements.
        assertEquals([1, InjectionOffset.BEFORE], [exit.skip, exit.injectionOffset])
    }

    @Test
    void rejectsAtWithNoOrTwoSelectors() {
        assertThrows(InvalidAtAnnotationException) { AtUtil.getInjectionPointMetadataFromAnnotation(annotationOf('none')) }
        assertThrows(InvalidAtAnnotationException) { AtUtil.getInjectionPointMetadataFromAnnotation(annotationOf('two')) }
    }

    @Test
    void compositeGivesAtThenDependedChain() {
        List<TransmutationMethodInjectionPointMetadata> points = CompositeAtUtil.findInjectionPointsComposite(annotationOf('composite'))
        // The chain comes back as its last point, throw; return is reachable only as its parent.
        assertEquals([MethodHeadTransmutationInjectionPoint, ThrowTransmutationInjectionPoint], points*.injectionPoint*.class)
        assertTrue(points[1].parent.injectionPoint instanceof ReturnTransmutationInjectionPoint)
    }

    @Test
    void constantNeedsExactlyOneValue() {
        assertEquals(5, ConstantUtil.getConstantFromAnnotation(annotationOf('one')))
        assertThrows(InvalidTransmutationDescriptionException) { ConstantUtil.getConstantFromAnnotation(annotationOf('noConstant')) }
        assertThrows(InvalidTransmutationDescriptionException) { ConstantUtil.getConstantFromAnnotation(annotationOf('twoConstants')) }
    }
}
