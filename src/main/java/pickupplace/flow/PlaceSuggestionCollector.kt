/*
 * Turns each successful current-location drop-off result into a NavigateToStep event for the step
 * that the view model's mapper returns.
 */
package pickupplace.flow

import app.interactor.SubmitCurrentLocationAsDropOffPlaceInteractor as SubmitCurrentLocationInteractor
import app.onboarding2.AccountEvent
import kotlinx.coroutines.flow.FlowCollector

class PlaceSuggestionCollector<T>(private val flowCollector: FlowCollector<AccountEvent.NavigateToStep>, private val viewModel: DropOffPlaceViewModel) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Any result other than DropOffResult.Success, such as InvalidAddress, makes this cast
        // throw.
        val result = value as SubmitCurrentLocationInteractor.DropOffResult.Success
        val nextStep = viewModel.nextStepMapper.map(result.nextStep)
        flowCollector.emit(AccountEvent.NavigateToStep(nextStep))
    }

}
