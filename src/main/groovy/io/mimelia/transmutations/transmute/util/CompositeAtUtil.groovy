/*
 * Collects the injection point metadata of a transmutation annotation from both its 'at' and
 * 'dependedAt' arrays. Each array is converted by its own util.
 */
package io.mimelia.transmutations.transmute.util

import io.mimelia.transmutations.transmute.meta.TransmutationMethodInjectionPointMetadata
import org.objectweb.asm.tree.AnnotationNode

class CompositeAtUtil {

    /**
     * Returns every 'at' entry first, in array order, and then every 'dependedAt' entry. If
     * neither attribute is present, the list is empty.
     */
    static List<TransmutationMethodInjectionPointMetadata> findInjectionPointsComposite(AnnotationNode transmutationAnnotation) {
        List<TransmutationMethodInjectionPointMetadata> resultingInjectionPointsMetadata = new ArrayList()

        // Any invalid At throws from AtUtil, which ends the whole call without returning a partial
        // list.
        transmutationAnnotation.findValueByName('at', AnnotationNode[].class)?.let { AnnotationNode[] foundAtNodesInTransmutationAnnotation ->
            foundAtNodesInTransmutationAnnotation.each { AnnotationNode injectionPointAt ->
                TransmutationMethodInjectionPointMetadata injectionPointMetadata =
                        AtUtil.getInjectionPointMetadataFromAnnotation(injectionPointAt)

                resultingInjectionPointsMetadata << injectionPointMetadata
            }
        }

        // Each entry goes through DependAtUtil instead of AtUtil and is appended after all of the
        // plain 'at' results.
        transmutationAnnotation.findValueByName('dependedAt', AnnotationNode[].class)?.let { AnnotationNode[] foundAtNodesInTransmutationAnnotation ->
            foundAtNodesInTransmutationAnnotation.each { AnnotationNode injectionPointAt ->
                TransmutationMethodInjectionPointMetadata injectionPointMetadata =
                        DependAtUtil.getDependInjectionPointMetadataFromAnnotation(injectionPointAt)

                resultingInjectionPointsMetadata << injectionPointMetadata
            }
        }

        return resultingInjectionPointsMetadata
    }

}
