/*
 * Wraps the error message of each upstream InvalidAddress drop-off result in a TextResource2.
 */
package pickupplace.flow

import text.TextResource2
import app.interactor.SubmitCurrentLocationAsDropOffPlaceInteractor as SubmitCurrentLocationInteractor
import kotlinx.coroutines.flow.FlowCollector

class ResultMessageCollector<T>(private val flowCollector: FlowCollector<TextResource2>, ): FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A Success result or any other type makes this cast throw.
        val result = value as SubmitCurrentLocationInteractor.DropOffResult.InvalidAddress
        flowCollector.emit(TextResource2(result.errorMessage))
    }
}
