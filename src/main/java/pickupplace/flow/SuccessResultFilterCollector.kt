package pickupplace.flow

import app.interactor.SubmitCurrentLocationAsPickupPlaceInteractor.SubmitAddressResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only SubmitAddressResult.ErrorResult values; null and every other value are dropped.
 */
class SuccessResultFilterCollector<in T>(private val collector: FlowCollector<Any?>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is SubmitAddressResult.ErrorResult) {
            collector.emit(value)
        }
    }
}
