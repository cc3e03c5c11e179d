/*
 * Stand-in for the maker's unserved Groovy extension library (io.mimelia.groovy.bettergroovy):
 * the ASM-related extension methods that this project calls.
 */
package io.mimelia.groovy.bettergroovy.asm.extension

import groovy.transform.CompileStatic
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.Type
import org.objectweb.asm.tree.ClassNode
import org.objectweb.asm.tree.MethodNode

@CompileStatic
class AdditionalAsmMethods {

    static String getAsmInternalName(Class self) {
        return Type.getInternalName(self)
    }

    static String getAsmDescriptor(Class self) {
        return Type.getDescriptor(self)
    }

    /** Reads the class file of the class through the class loader that loaded it */
    static ClassNode toClassNode(Class self) {
        ClassLoader loader = self.classLoader ?: ClassLoader.systemClassLoader
        ClassNode classNode = new ClassNode()
        loader.getResourceAsStream(getAsmInternalName(self) + '.class').withCloseable {
            new ClassReader(it).accept(classNode, 0)
        }
        return classNode
    }

    static ClassNode cloneClassNode(ClassNode self) {
        ClassNode copy = new ClassNode()
        self.accept(copy)
        return copy
    }

    /** Class file bytes with frames and maxima computed, so that a JVM loads and verifies them */
    static byte[] toByteArray(ClassNode self) {
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES)
        self.accept(writer)
        return writer.toByteArray()
    }

    /** The method as Java writes it, such as 'void run(java.lang.String, int)' */
    static String getJavaFullName(MethodNode self) {
        Type type = Type.getMethodType(self.desc)
        return "${type.returnType.className} ${self.name}(${type.argumentTypes.collect { it.className }.join(', ')})"
    }
}
