/*
 * Turns an invalid-address outcome of place-search validation into a text resource that carries
 * its error message; any other value fails the cast.
 */
package pickupplace.flow

import text.TextResource
import carpool.flow.PlaceSearchRepository
import kotlinx.coroutines.flow.FlowCollector

class PickupLabelCollector(private val collector: FlowCollector<TextResource>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(
            TextResource(
                (value as PlaceSearchRepository.PlaceSearchValidationResult.InvalidAddress).errorMessage
            )
        )
    }
}
