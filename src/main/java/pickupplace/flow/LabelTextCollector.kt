/*
 * Turns an invalid-address result from the current-location submission into a text resource
 * holding its error message.
 */
package pickupplace.flow

import app.interactor.SubmitCurrentLocationAsPickupPlaceInteractor
import text.TextResource
import kotlinx.coroutines.flow.FlowCollector

class LabelTextCollector(private val collector: FlowCollector<TextResource>) : FlowCollector<Any?> {
    /**
     * Only InvalidAddress results may arrive here; any other value fails the cast, and the
     * exception ends the collection.
     */
    override suspend fun emit(value: Any?) {
        collector.emit(
            TextResource(
                (value as SubmitCurrentLocationAsPickupPlaceInteractor.Result.InvalidAddress).errorMessage
            )
        )
    }
}
