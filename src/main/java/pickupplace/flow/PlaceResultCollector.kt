/*
 * Turns a successful place validation into a navigation event, asking the view model's next-step
 * mapper which step follows.
 */
package pickupplace.flow

import app.onboarding2.AccountEvent
import carpool.flow.PlaceSearchRepository
import kotlinx.coroutines.flow.FlowCollector

class PlaceResultCollector(
    private val collector: FlowCollector<AccountEvent.NavigateToStep>,
    private val viewModel: PickupPlaceViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only Success results are accepted; any other value fails the cast, so other results must
        // be filtered out upstream.
        val result =
            value as PlaceSearchRepository.PlaceSearchValidationResult.Success
        collector.emit(
            AccountEvent.NavigateToStep(viewModel.nextStepMapper.map(result.nextStep))
        )
    }
}
