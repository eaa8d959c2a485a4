/*
 * Adapts an upstream flow into text resources by collecting it through LabelTextCollector, so
 * every value must be an invalid-address result.
 */
package pickupplace.flow

import text.TextResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LabelTextMapper(private val flow: Flow<Any?>) : Flow<TextResource> {
    override suspend fun collect(collector: FlowCollector<TextResource>) {
        flow.collect(LabelTextCollector(collector))
    }
}
