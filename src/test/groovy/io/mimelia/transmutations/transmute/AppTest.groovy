/*
 * Runs App's entry points, which write class files into the working directory, then checks the
 * written classes. Each check either loads the bytes in a fresh GroovyClassLoader and watches what
 * they print, or reads them back with ASM. output.class is written by testJump, testRemapper and
 * testClone alike, so each test first runs its own App method to overwrite the file before using
 * it.
 */
package io.mimelia.transmutations.transmute

import org.junit.jupiter.api.Test
import org.objectweb.asm.ClassReader
import org.objectweb.asm.tree.ClassNode

import static org.junit.jupiter.api.Assertions.*

class AppTest {

    /** Defines the class in a loader of its own, so it does not clash with the one compiled here */
    static Class define(String className, byte[] bytes) {
        // A new loader per call lets the same class name be defined again in later tests.
        return new GroovyClassLoader().defineClass(className, bytes)
    }

    /** What the closure prints to System.out */
    static String printed(Closure action) {
        PrintStream original = System.out
        ByteArrayOutputStream out = new ByteArrayOutputStream()
        // Autoflush pushes each println into the buffer before it is read.
        System.out = new PrintStream(out, true)
        try {
            action()
        } finally {
            System.out = original
        }
        return out.toString()
    }

    static Class savedRemappingTarget() {
        // It reads whatever the last App call wrote to output.class.
        return define(TestRemappingTargetClass.name, new File('output.class').bytes)
    }

    @Test
    void mainWritesTransmutedTarget() {
        App.main()
        // def makes the calls below dynamic, since the loaded class is not the compiled
        // TestTransmutationTarget type.
        def target = define(TestTransmutationTarget.name, new File('target-class-output.class').bytes).newInstance()
        // getSomeString throws at random; the handler runs at either exit
        assertTrue(printed { try { target.getSomeString('x') } catch (NullPointerException ignored) {} }
                .contains("Hello, World! Arg: 'x'!"))
        // getSomeStringNotExisting exists only in the transmuted class, where it was added for a
        // missing target.
        assertEquals('123', target.getSomeStringNotExisting('x'))
    }

    @Test
    void jumpedClassLoadsAndRunsWithNull() {
        App.testJump()
        Class target = savedRemappingTarget()
        // normalize turns \r\n into \n so the comparison holds on any platform's line separator.
        assertEquals("Hello null safe world!\nI am here!\n", printed { target.remapMeForANullCheck(null) }.normalize())
    }

    @Test
    void remapperReplacesRunnable() {
        App.testRemapper()
        byte[] bytes = new File('output.class').bytes
        ClassNode node = new ClassNode()
        new ClassReader(bytes).accept(node, 0)
        assertEquals('Ljava/lang/Double;', node.fields.find { it.name == 'remappedRunnable' }.desc)
        // ISO-8859-1 maps each byte to one char, so the constant pool can be searched as text
        // without decoding failures.
        assertFalse(new String(bytes, 'ISO-8859-1').contains('java/lang/Runnable'))
    }

    @Test
    void cloneBehavesAsOriginal() {
        App.testClone()
        Class target = savedRemappingTarget()
        assertEquals("Hello null safe world!\nI am here!\n", printed { target.remapMeForANullCheck('a') }.normalize())
    }
}
