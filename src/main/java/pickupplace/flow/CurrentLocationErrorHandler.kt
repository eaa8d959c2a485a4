/*
 * Logs the given throwable with a fixed message, then emits DropOffResult.Error to the collector,
 * so the log entry is always written before the error result goes downstream.
 */
package pickupplace.flow

import app.interactor.SubmitCurrentLocationAsDropOffPlaceInteractor as SubmitCurrentLocationInteractor
import logging.Logger
import kotlinx.coroutines.flow.FlowCollector

internal object CurrentLocationErrorHandler {
    suspend fun handle(
        collector: FlowCollector<SubmitCurrentLocationInteractor.DropOffResult>,
        exception: Throwable
    ) {
        Logger.error(exception, "\uD83C\uDFCE\uFE0F Error when submitting current location as pick-up place")
        collector.emit(SubmitCurrentLocationInteractor.DropOffResult.Error)
    }

}
