/*
 * Wraps an upstream flow of place validation results so that each one becomes an error text
 * through PickupLabelCollector, with one text per value.
 */
package pickupplace.flow

import text.TextResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PickupLabelMapper(private val flow: Flow<Any?>) : Flow<TextResource> {
    override suspend fun collect(collector: FlowCollector<TextResource>) {
        flow.collect(PickupLabelCollector(collector))
    }
}
