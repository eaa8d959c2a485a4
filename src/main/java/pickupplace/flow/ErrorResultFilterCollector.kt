package pickupplace.flow

import app.interactor.SubmitCurrentLocationAsPickupPlaceInteractor.Result as SubmitAddressResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only SubmitAddressResult.InvalidAddress values; null and every other value are
 * dropped.
 */
class ErrorResultFilterCollector<in T>(private val collector: FlowCollector<Any?>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is SubmitAddressResult.InvalidAddress) {
            collector.emit(value)
        }
    }
}
