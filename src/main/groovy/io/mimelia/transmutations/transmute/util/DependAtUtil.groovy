/*
 * Builds a chain of injection point metadata from an annotation's array of nested annotations.
 * Each entry is converted and the list is reversed; each element's parent is then set to the one
 * after it, and the head is returned.
 */
package io.mimelia.transmutations.transmute.util

import io.mimelia.transmutations.transmute.meta.TransmutationMethodInjectionPointMetadata
import org.objectweb.asm.tree.AnnotationNode

class DependAtUtil {

    static TransmutationMethodInjectionPointMetadata getDependInjectionPointMetadataFromAnnotation(AnnotationNode annotationNode) {
        AnnotationNode[] injectionPointsAts = annotationNode.getValueByName("value", AnnotationNode[])

        List<TransmutationMethodInjectionPointMetadata> injectionPointMetadataList = injectionPointsAts.map { AtUtil.getInjectionPointMetadataFromAnnotation(it) }
        // After reversing, annotations A, B, C declared in that order give a returned chain C,
        // whose parent is B, whose parent is A.
        injectionPointMetadataList.reverse(true)
        if (injectionPointMetadataList.isEmpty())
            throw new RuntimeException()

        def iterator = injectionPointMetadataList.iterator()
        TransmutationMethodInjectionPointMetadata next = iterator.next()
        while (iterator.hasNext()) {
            TransmutationMethodInjectionPointMetadata newNext = iterator.next()
            if (newNext != null)
                next.parent = newNext

            next = newNext
        }

        return injectionPointMetadataList.first()
    }

}
