/*
 * Forwards only PlaceSearchResult.Error values to the wrapped collector; null and every other
 * value are dropped, and emit waits for downstream.
 */
package pickupplace.flow

import carpool.flow.PlaceSearchRepository.PlaceSearchValidationResult as PlaceSearchResult
import kotlinx.coroutines.flow.FlowCollector

class PlaceSelectionFilterCollector<in T>(private val collector: FlowCollector<Any?>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is PlaceSearchResult.Error) {
            collector.emit(value)
        }
    }
}
