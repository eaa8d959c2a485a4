/*
 * Adapts an upstream flow of resource ids into text resources, one per id, by collecting it
 * through TextResourceCollector.
 */
package pickupplace.flow

import text.TextResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TextResourceMapper(private val flow: Flow<Any?>) : Flow<TextResource> {
    override suspend fun collect(collector: FlowCollector<TextResource>) {
        flow.collect(TextResourceCollector(collector))
    }
}
