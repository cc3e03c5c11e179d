/*
 * Test harness that reads a compiled class into an ASM ClassNode, changes it in one of several
 * ways and writes the resulting bytes to a class file in the working directory. main runs only
 * transmuteTest. That method reads the transmutation methods from TestTransmutationsContainer,
 * loads the class named as the first one's target, injects every transmutation into it and saves
 * the result. testJump, testRemapper and testClone share getTestClassNode and saveTestClassNode.
 * Because of that, each of them overwrites the same output.class.
 */
package io.mimelia.transmutations.transmute

import groovy.transform.CompileStatic
import groovy.transform.PackageScope

import io.mimelia.groovy.bettergroovy.extensions.statics.AdditionalClassloaderMethods
import io.mimelia.transmutations.transmute.injection.TransmutationInjector
import io.mimelia.transmutations.transmute.injection.reader.TransmutationClassReader
import io.mimelia.transmutations.transmute.meta.TransmutationMethodMetadata

import org.objectweb.asm.ClassReader
import org.objectweb.asm.Opcodes
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.tree.AbstractInsnNode
import org.objectweb.asm.tree.ClassNode
import org.objectweb.asm.tree.InsnList
import org.objectweb.asm.tree.JumpInsnNode
import org.objectweb.asm.tree.LabelNode
import org.objectweb.asm.tree.MethodInsnNode
import org.objectweb.asm.tree.MethodNode
import org.objectweb.asm.tree.VarInsnNode

@CompileStatic
class App {

    static void blablabla() {
        try {
            println 'q123'
        } catch(Throwable e) {
            throw new RuntimeException('Hello!', e)
        }
    }

    static ClassNode getTestClassNode() {
        ClassReader classReader = new ClassReader('io.mimelia.transmutations.transmute.TestRemappingTargetClass')
        ClassNode classNode = new ClassNode()
        // Stack map frames are skipped while reading, so the resulting node holds none of them.
        classReader.accept(classNode, ClassReader.SKIP_FRAMES)
        return classNode
    }

    static void saveTestClassNode(ClassNode classNode) {
        // Replaces output.class in the working directory on every call, so only the last saved
        // test result survives.
        new File('output.class').content = classNode.toByteArray()
    }

    static void main(String... args) {
        transmuteTest()
    }

    static void transmuteTest() {
        ClassNode transmutationsClass = TestTransmutationsContainer.toClassNode()
        List<TransmutationMethodMetadata> transmutations = TransmutationClassReader.readAllTransmutationsInClass(transmutationsClass)
        // Only the first transmutation's target class is loaded, and every transmutation is
        // injected into that one class. An empty list makes first() throw.
        ClassNode targetClass = AdditionalClassloaderMethods.contextClassloader(null).loadClass(transmutations.first().targetClass.className).toClassNode()
        // The bytes written below come from targetClass itself, so only changes made to this node
        // reach the output file.
        TransmutationInjector.injectTransmutations(transmutations, targetClass)
        byte[] targetClassBytes = targetClass.toByteArray()
        File targetClassOutputFile = new File('./target-class-output.class')
        targetClassOutputFile.bytes = targetClassBytes
    }

    static void testClone() {
        final ClassNode classNode = getTestClassNode().cloneClassNode()
        saveTestClassNode(classNode)
    }

    void virtualVoid1() {

    }

    void virtualVoid2() {
        also {
            virtualVoid1()
            println 123
            privateVirtualVoid()
            return null
        }
    }

    private static void privateStaticVoid() {
        println 'Hello World!'
    }

    @PackageScope
    final void privateVirtualVoid() {
        println 'Hello World 2!'
    }

    static void testJump() {
        final ClassNode classNode = getTestClassNode()
        final MethodNode methodNode = classNode.methods.find{it.name == 'remapMeForANullCheck'}
        // Matches every call named toString whatever its owner or descriptor, and keeps the last
        // one in instruction order. last() throws if the method has no such call.
        final AbstractInsnNode lastToStringInvocationInsn = methodNode.instructions.stream()
                .filter {
            it instanceof MethodInsnNode && it.name == 'toString'
        }
                .toList()
                .last()

        // The unqualified call resolves to App's own static method and only prints, leaving
        // classNode unchanged.
        classNode.with {
            privateStaticVoid()
        }

        final LabelNode jumpTargetLabel = new LabelNode()
        // The label sits directly after the call, so a jump to it resumes at the instruction that
        // followed toString.
        methodNode.instructions.insert(lastToStringInvocationInsn, jumpTargetLabel)

        // Skip the last toString() call when local 0 is null
        final InsnList newNodes = new InsnList()
        // In an instance method local 0 is the receiver, and in a static method it is the first
        // parameter. When it is null, IFNULL branches to the label past the call.
        newNodes.add(new VarInsnNode(Opcodes.ALOAD, 0))
        newNodes.add(new JumpInsnNode(Opcodes.IFNULL, jumpTargetLabel))
        methodNode.instructions.insertBefore(lastToStringInvocationInsn, newNodes)

        saveTestClassNode(classNode)
    }

    static void testRemapper() {
        ClassNode classNode = getTestClassNode()
        ClassNode remappedClassNode = new ClassNode()
        // ClassRemapper forwards each visit to remappedClassNode with names rewritten by
        // TestRemapper. The accept call below drives the original node through it.
        ClassRemapper remapperClassVisitor = new ClassRemapper(remappedClassNode, new TestRemapper())
        classNode.accept(remapperClassVisitor)
        saveTestClassNode(remappedClassNode)
    }
}
