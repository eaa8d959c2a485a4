/*
 * Wraps a flow so collectors receive only its PlaceSearchInvalidAuthToken values.
 */
package pickupplace.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PickupPlaceFilteredFlowC(private val flow: Flow<Any>) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        // Each collect call collects the source anew through a fresh filtering collector.
        flow.collect(PickupPlaceFilteredCollectorC(collector))
    }
}
