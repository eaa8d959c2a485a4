package app.flags

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation8.LiveCarpoolNavigationContract
import app.trip.TripResultSource
import calnevan.usecase.CancelCarpoolUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The live screen's carpool cancellation, confirmed in CancellationConfirmationDialog (written: the dialog calls it, no
 * file declares it). Shared with the live activity (the dialog takes it by activityViewModels): it reads the screen's
 * input, finds the trip request's carpool and cancels it without a reason.
 */
class CancellationConfirmationViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val tripRequests: TripResultSource,
    private val cancelCarpoolUseCase: CancelCarpoolUseCase,
) : ViewModel() {

    fun cancelCarpool() {
        val input = savedStateHandle.get<LiveCarpoolNavigationContract.NavigationInput>(
            LiveCarpoolNavigationContract.EXTRA_NAVIGATION_INPUT_LIVE,
        ) ?: return
        viewModelScope.launch {
            val result = tripRequests.observeTripRequest(input.tripRequestId).first()
            if (result is TripResultSource.TripRequestResult.Success) {
                cancelCarpoolUseCase(result.lanriNo.id)
            }
        }
    }
}
