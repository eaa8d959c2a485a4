/*
 * Forwards to the wrapped collector only values that are PlaceSearchInvalidAuthToken, dropping
 * everything else.
 */
package pickupplace.flow

import carpool.flow.PlaceSearchRepository.PlaceSearchValidationResult.InvalidAuthToken as PlaceSearchInvalidAuthToken
import kotlinx.coroutines.flow.FlowCollector

internal class PickupPlaceFilteredCollectorC<T>(private val collector: FlowCollector<Any>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values of any other type are skipped, not failed, so collection continues.
        if (value is PlaceSearchInvalidAuthToken) {
            collector.emit(value)
        }
    }
}
