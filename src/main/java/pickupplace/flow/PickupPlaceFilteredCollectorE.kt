/*
 * Forwards to the wrapped collector only values that are PlaceSearchSuccess, dropping every other
 * value.
 */
package pickupplace.flow

import carpool.flow.PlaceSearchRepository.PlaceSearchValidationResult.Success as PlaceSearchSuccess
import kotlinx.coroutines.flow.FlowCollector

internal class PickupPlaceFilteredCollectorE<T>(private val collector: FlowCollector<Any>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Non-matching values are silently dropped, so collection goes on.
        if (value is PlaceSearchSuccess) {
            collector.emit(value)
        }
    }
}
