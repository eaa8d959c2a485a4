/*
 * Emits true for each DropOffResult.Progress value and false for anything else, including other
 * DropOffResult cases such as Error.
 */
package pickupplace.flow

import app.interactor.SubmitCurrentLocationAsDropOffPlaceInteractor as SubmitCurrentLocationInteractor
import kotlinx.coroutines.flow.FlowCollector

internal class SuccessStateCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        val isLoading = value is SubmitCurrentLocationInteractor.DropOffResult.Progress
        collector.emit(isLoading)
    }

}
