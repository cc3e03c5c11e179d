/*
 * Builds the metadata for one method of a static view by recording the method and its owning view,
 * reading its conflict strategy, and then resolving its mapper. Each service-loaded mapper reader
 * gets the same context in turn, and exactly one mapper must come out of the context's result.
 */
package io.mimelia.transmutations.staticview.reading

import groovy.transform.CompileStatic
import io.mimelia.transmutations.common.conflict.ConflictStrategyReader
import io.mimelia.transmutations.staticview.exception.MethodMapperReadingException
import io.mimelia.transmutations.staticview.exception.MultipleStaticViewMethodMappersFoundException
import io.mimelia.transmutations.staticview.exception.NoStaticViewMethodMapperFoundException
import io.mimelia.transmutations.staticview.meta.StaticViewMetadata
import io.mimelia.transmutations.staticview.meta.StaticViewMethodMetadata
import org.objectweb.asm.tree.MethodNode

@CompileStatic
class StaticViewMethodMetadataReader {
    // Mapper readers discovered through ServiceLoader, loaded on first use
    @Lazy
    static List<IStaticViewMethodMapperReader> methodMapperReaders = ServiceLoader.load(IStaticViewMethodMapperReader).toList()

    static StaticViewMethodMetadata readStaticViewMethodMeta(StaticViewMetadata viewMeta, MethodNode methodNode) {
        StaticViewMethodMetadata result = new StaticViewMethodMetadata()
        result.viewMethod = methodNode
        result.view = viewMeta
        // The mapper stays null until every reader has run and a single candidate is confirmed.
        result.mapper = null

        result.conflictStrategy = ConflictStrategyReader.readConflictStrategy(methodNode)

        StaticViewMethodMapperReadingContext context = new StaticViewMethodMapperReadingContext()
        context.viewMethodMeta = result
        // All readers share one context, so each one sees the same view method metadata.
        for (it in methodMapperReaders) {
            try {
                it.handleStaticViewMethodReading(context)
            } catch (Throwable e) {
                // The first failing reader stops the loop, and the error names that reader and the
                // method being read.
                throw new MethodMapperReadingException(e, result, it)
            }
        }
        // Exactly one mapper must have been found
        if(context.result.isNullOrEmpty()) {
            throw new NoStaticViewMethodMapperFoundException(result)
        }
        if(context.result.size() > 1) {
            throw new MultipleStaticViewMethodMappersFoundException(result, context.result)
        }
        // Only reached when the result holds exactly one mapper.
        result.mapper = context.result.first()

        return result
    }
}
