/*
 * Wraps the error message of each upstream InvalidAddress place-selection result in a
 * TextResource2.
 */
package pickupplace.flow

import text.TextResource2
import carpool.flow.PlaceSelectionRepository
import kotlinx.coroutines.flow.FlowCollector

class ErrorMessageCollector<T>(private val flowCollector: FlowCollector<TextResource2>, ): FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Any other result type makes this cast throw a ClassCastException.
        val result = value as PlaceSelectionRepository.PlaceSelectionValidationResult.InvalidAddress
        flowCollector.emit(TextResource2(result.errorMessage))
    }
}
