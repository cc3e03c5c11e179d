/*
 * Checks that StaticViewMethodMetadataReader takes a view method's mapper from its
 * @MethodDescription and its conflict strategy from @OnConflict. It also checks that reading
 * throws when a method has no mapper or has both a method and a field description. SampleView
 * gives one static method per case. read builds minimal metadata holding only the view class and
 * passes the method found by name in SampleView's ClassNode.
 */
package io.mimelia.transmutations.staticview

import io.mimelia.transmutations.common.annotation.FieldDescription
import io.mimelia.transmutations.common.annotation.MethodDescription
import io.mimelia.transmutations.common.annotation.OnConflict
import io.mimelia.transmutations.common.conflict.ConflictStrategy
import io.mimelia.transmutations.staticview.exception.MultipleStaticViewMethodMappersFoundException
import io.mimelia.transmutations.staticview.exception.NoStaticViewMethodMapperFoundException
import io.mimelia.transmutations.staticview.meta.StaticViewMetadata
import io.mimelia.transmutations.staticview.meta.StaticViewMethodMetadata
import io.mimelia.transmutations.staticview.reading.StaticViewMethodMetadataReader
import org.junit.jupiter.api.Test
import org.objectweb.asm.commons.Method
import org.objectweb.asm.tree.ClassNode

import static org.junit.jupiter.api.Assertions.*

class SampleView {
    @MethodDescription(name = 'size', descriptor = '()I')
    @OnConflict(ConflictStrategy.REPLACE)
    static int size() { return 0 }

    // It has no description annotation, so no mapper can be found.
    static void nothing() {}

    // A method description and a field description together count as two mappers.
    @MethodDescription(name = 'size', descriptor = '()I')
    @FieldDescription(name = 'count', desc = 'I')
    static void both() {}
}

class StaticViewMethodMetadataReaderTest {
    /**
     * The ClassNode is built once and shared by every test.
     */
    static ClassNode view = SampleView.toClassNode()

    static StaticViewMethodMetadata read(String name) {
        return StaticViewMethodMetadataReader.readStaticViewMethodMeta(new StaticViewMetadata(viewClass: view), view.methods.find { it.name == name })
    }

    @Test
    void readsMapperAndConflictStrategy() {
        StaticViewMethodMetadata size = read('size')
        // Method equality compares name and descriptor.
        assertEquals(new Method('size', '()I'), size.mapper)
        assertEquals(ConflictStrategy.REPLACE, size.conflictStrategy)
    }

    @Test
    void needsExactlyOneMapper() {
        assertThrows(NoStaticViewMethodMapperFoundException) { read('nothing') }
        assertThrows(MultipleStaticViewMethodMappersFoundException) { read('both') }
    }
}
