/*
 * Forwards to the wrapped collector only PlaceSearchResult.InvalidAddress values; null and any
 * other value are dropped without error, and emit suspends until downstream handles it.
 */
package pickupplace.flow

import carpool.flow.PlaceSearchRepository.PlaceSearchValidationResult as PlaceSearchResult
import kotlinx.coroutines.flow.FlowCollector

class CompletedResultFilterCollector<in T>(private val collector: FlowCollector<Any?>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is PlaceSearchResult.InvalidAddress) {
            collector.emit(value)
        }
    }
}
