package pickupplace.flow

import app.interactor.SubmitCurrentLocationAsPickupPlaceInteractor.Result as SubmitAddressResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only SubmitAddressResult.Error values; null and every other value are dropped.
 */
class SuccessResultFilterCollector<in T>(private val collector: FlowCollector<Any?>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is SubmitAddressResult.Error) {
            collector.emit(value)
        }
    }
}
