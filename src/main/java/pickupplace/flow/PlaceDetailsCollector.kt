/*
 * Turns each successful place-selection result into a NavigateToStep event for the step that the
 * view model's mapper returns.
 */
package pickupplace.flow

import app.onboarding2.AccountEvent
import carpool.flow.PlaceSelectionRepository
import kotlinx.coroutines.flow.FlowCollector

class PlaceDetailsCollector<T>(private val flowCollector: FlowCollector<AccountEvent.NavigateToStep>, private val viewModel: DropOffPlaceViewModel) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Only Success results are expected, and anything else makes this cast throw.
        val result = value as PlaceSelectionRepository.PlaceSelectionValidationResult.Success
        val nextStep = viewModel.nextStepMapper.map(result.nextStep)
        flowCollector.emit(AccountEvent.NavigateToStep(nextStep))
    }

}
