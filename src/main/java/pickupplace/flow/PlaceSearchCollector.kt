/*
 * Turns a successful current-location submission result into a navigation event, mapping its next
 * step through the view model's next-step mapper.
 */
package pickupplace.flow

import app.interactor.SubmitCurrentLocationAsPickupPlaceInteractor
import app.onboarding2.AccountEvent
import kotlinx.coroutines.flow.FlowCollector

class PlaceSearchCollector(
    private val collector: FlowCollector<AccountEvent.NavigateToStep>,
    private val viewModel: PickupPlaceViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only Success values are accepted; any other value, including null, fails the cast, and
        // the exception ends the collection.
        val result = value as SubmitCurrentLocationAsPickupPlaceInteractor.Result.Success
        collector.emit(
            AccountEvent.NavigateToStep(viewModel.nextStepMapper.map(result.nextStep))
        )
    }
}
