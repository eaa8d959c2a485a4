/*
 * Exposes the trip route screen state as a flow. The navigation input read from saved state
 * selects a repository stream, and each trip state from it becomes an AuthResult with converted
 * addresses, a path and a theme. Missing input and any thrown error both produce the same route
 * error result. The flow starts as Loading until the first value arrives.
 */
package app.flags3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.result.AuthResult
import logging.Logger2
import app.quickstart.common.ExtraResourceIds
import app.res.icons.IconRes
import com.syleto.location.model.LatLng
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.AddressType
import com.syleto.squirrel.common.model.Path
import androidx.core.os.stateInDefault
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import trip.model.AddressType2
import trip.model.TripAddress
import trip.route.TripRouteContract
import trip.state.TripStateRepository
import trip.state.TripStateRepository.TripState

class TripRouteViewModel(
    private val lanriNoRepository: TripStateRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val errorState = AuthResult.Error(ExtraResourceIds.tripRouteError)

    /**
     * flatMapLatest drops the previous repository subscription whenever the saved input changes,
     * so only the latest id feeds the state.
     */
    val state: StateFlow<AuthResult> = savedStateHandle
        .getStateFlow("extra_navigation_input", null as? TripRouteContract.Input)
        .flatMapLatest { input ->
            when (input) {
                null -> flowOf(errorState)
                else -> lanriNoRepository.observeState(input.lanriNoId)
                    .map { tripState -> toUiState(tripState) }
            }
        }
        .catch { e ->
            Logger2.e(e, "📍 Error while fetching route map ui state")
            // Once this error result is emitted the flow completes, so later repository updates no
            // longer reach state.
            emit(errorState)
        }
        .stateInDefault(scope = viewModelScope, initialValue = AuthResult.Loading)

    /**
     * Only the address type and coordinates come from the trip address; every other constructor
     * argument is passed as null.
     */
    private fun mapAddress(tripAddress: TripAddress): Address {
        return Address(
            null,
            tripAddress.addressType?.let { type -> mapAddressType(type) },
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            LatLng(
                tripAddress.location.latitude,
                tripAddress.location.longitude
            )
        )
    }

    private fun mapAddressType(addressType: AddressType2): AddressType {
        // This exhaustive when is the return value, so adding an AddressType2 value fails
        // compilation until it is mapped here.
        return when (addressType) {
            AddressType2.HOME -> AddressType.HOME
            AddressType2.WORK -> AddressType.WORK
            AddressType2.HISTORY -> AddressType.HISTORY
            AddressType2.MEETING_POINT -> AddressType.MEETING_POINT
            AddressType2.OTHER -> AddressType.OTHER
        }
    }

    private fun toUiState(tripState: TripState): AuthResult {
        return when (tripState) {
            is TripState.Error -> errorState
            is TripState.InvalidAuthToken -> AuthResult.InvalidAuthToken
            is TripState.Success -> {
                // Success output takes the start and end addresses, a path built from the route
                // polyline, and the fixed trip route icon as theme.
                val route = tripState.route
                AuthResult.Success(
                    startAddress = mapAddress(route.startAddress),
                    endAddress = mapAddress(route.endAddress),
                    path = Path.create(route.polyline),
                    themeResId = IconRes.tripRoute
                )
            }
        }
    }
}
