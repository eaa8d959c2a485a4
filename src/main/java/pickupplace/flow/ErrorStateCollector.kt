/*
 * Turns each incoming value into a Boolean, true only for PlaceSelectionValidationResult.Loading
 * and false for any other value, and forwards it.
 */
package pickupplace.flow

import carpool.flow.PlaceSelectionRepository
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorStateCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        val isValidationError = value is PlaceSelectionRepository.PlaceSelectionValidationResult.Loading
        collector.emit(isValidationError)
    }

}
