/*
 * Turns one At annotation node into injection point metadata. Exactly one of the named 'at'
 * attributes must be set, and its nested annotation is handed to the reader registered for that
 * annotation's descriptor, which yields the injection point. The optional offset and skip
 * attributes are then read beside it. All three values go into a new metadata object.
 */
package io.mimelia.transmutations.transmute.util

import groovy.transform.CompileStatic
import io.mimelia.transmutations.transmute.annotation.At
import io.mimelia.transmutations.transmute.exception.InvalidAtAnnotationException
import io.mimelia.transmutations.transmute.injection.contexts.InjectionOffset
import io.mimelia.transmutations.transmute.injection.points.ITransmutationInjectionPoint
import io.mimelia.transmutations.transmute.injection.points.TransmutationInjectionPointManager
import io.mimelia.transmutations.transmute.injection.reader.IInjectionPointReader
import io.mimelia.transmutations.transmute.injection.reader.InjectionPointReadingContext
import io.mimelia.transmutations.transmute.meta.TransmutationMethodInjectionPointMetadata
import org.objectweb.asm.tree.AnnotationNode

@CompileStatic
class AtUtil {

    /**
     * The nine attribute names that may select an injection point; the validation below counts how
     * many of these are set.
     */
    public static final Collection<String> AT_ANNOTATION_PARAMETER_NAMES = [
            'atConstant', 'atExit', 'atField', 'atHead', 'atLine', 'atLocalVariable', 'atMethod', 'atReturn', 'atThrow'
    ]

    /**
     * Generates injection point metadata for method transmutations from given {@link org.objectweb.asm.tree.AnnotationNode}
     * <br>
     * If meets invalid annotation value throws exception.
     * <br>
     * Valid annotation values placed in {@link AtUtil#AT_ANNOTATION_PARAMETER_NAMES} list
     * @param atAnnotation {@link io.mimelia.transmutations.transmute.annotation.At} annotation from which the injection point should be generated
     * @return {@link TransmutationMethodInjectionPointMetadata} that points to found injection point
     */
    static TransmutationMethodInjectionPointMetadata getInjectionPointMetadataFromAnnotation(AnnotationNode atAnnotation) {
        // Every listed name becomes a key, and its value is looked up on the At node by that name,
        // so unset attributes can show up as entries that hold null.
        Map<String, AnnotationNode> foundParameters = AT_ANNOTATION_PARAMETER_NAMES.toMap(
                new HashMap(),
                { it as String },
                { atAnnotation.findValueByName(it as String, AnnotationNode.class) }
        )

        // Remove empty values if exists
        foundParameters.removeAll { value -> return (value.value == null) }

        // No set attribute at all, for example an empty At, is rejected before any reader is
        // looked up.
        if (foundParameters.isEmpty()) {
            throw new InvalidAtAnnotationException(
                    "There is no 'at' attribute found in ${At.name} annotation! Please, select one from ${AT_ANNOTATION_PARAMETER_NAMES}" as String
            )
        }

        // Setting two selectors, for example atHead and atReturn, fails here, and the message
        // lists both keys from the map.
        if (foundParameters.size() > 1) {
            throw new InvalidAtAnnotationException(
                    "There is multiple 'at' attributes found in ${At.name} annotation: ${foundParameters.keySet()}. Please, choose single!" as String
            )
        }

        // The reader is chosen by the descriptor of the single remaining nested annotation, which
        // is the same node passed to the reader below.
        IInjectionPointReader<ITransmutationInjectionPoint> injectionPointReader =
                TransmutationInjectionPointManager.getTransmutationByMarkerDesc(foundParameters.values().first().desc)
        AnnotationNode injectionPointAnnotation = foundParameters.values().first()

        // Prepare required stuff
        InjectionPointReadingContext context = new InjectionPointReadingContext()
        // The node must be in the context before the reader runs, because the reader takes its
        // input from there.
        context.setAnnotationNodeFromRead(injectionPointAnnotation)

        // The reader stores what it reads in the context rather than returning it, so the result
        // is fetched afterwards.
        injectionPointReader.handleInjectionPointReading(context)

        ITransmutationInjectionPoint injectionPoint = context.result

        // The elvis falls back to InjectionOffset.DEFAULT when there is no offset attribute or its
        // value lookup gives null.
        InjectionOffset offset = atAnnotation.findValueByName('offset', AnnotationNode.class)
                                             ?.with { it.getValueByName('value', InjectionOffset.class) } ?: InjectionOffset.DEFAULT

        // A missing skip becomes 0. An explicit 0 is falsy in Groovy and also ends as 0.
        Integer skip = atAnnotation.findValueByName('skip', Integer.class) ?: 0

        TransmutationMethodInjectionPointMetadata metadata = new TransmutationMethodInjectionPointMetadata()

        metadata.injectionOffset = offset
        metadata.injectionPoint = injectionPoint
        metadata.skip = skip

        return metadata
    }

}
