/*
 * Passes downstream only values that are
 * SubmitCurrentLocationAsPickupPlaceInteractor.Result.Success, dropping all others.
 */
package pickupplace.flow

import app.interactor.SubmitCurrentLocationAsPickupPlaceInteractor
import kotlinx.coroutines.flow.FlowCollector

internal class PickupPlaceFilteredCollectorD<T>(private val collector: FlowCollector<Any>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values that fail the type check are dropped and collection goes on.
        if (value is SubmitCurrentLocationAsPickupPlaceInteractor.Result.Success) {
            collector.emit(value)
        }
    }
}
