package app.flags

import androidx.core.os.stateInDefault
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.ui.VehicleDetailsUiState
import app.navigation8.LiveCarpoolNavigationContract
import app.trip.TripResultSource
import app.ui.snackbar.ResourceIds
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import text.SimpleTextResource

/**
 * The live screen's carpooler contact: the vehicle of the carpool (the driver's) of the trip request the screen
 * follows, shown in the live bottom sheet; null while it loads, when it fails or when the driver gave no vehicle.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ContactViewModel(
    savedStateHandle: SavedStateHandle,
    tripRequests: TripResultSource,
) : ViewModel() {

    val vehicleDetails: StateFlow<VehicleDetailsUiState?> =
        savedStateHandle.getStateFlow<LiveCarpoolNavigationContract.NavigationInput?>(
            LiveCarpoolNavigationContract.EXTRA_NAVIGATION_INPUT_LIVE, null,
        )
            .filterNotNull()
            .flatMapLatest { tripRequests.observeTripRequest(it.tripRequestId) }
            .map { result ->
                (result as? TripResultSource.TripRequestResult.Success)?.tripRequest?.driver?.vehicleDetails?.let {
                    VehicleDetailsUiState(ResourceIds.carIcon, SimpleTextResource(it.name), SimpleTextResource(it.information))
                }
            }
            .stateInDefault(viewModelScope, null)
}
