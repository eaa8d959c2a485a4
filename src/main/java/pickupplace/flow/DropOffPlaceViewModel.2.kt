/*
 * Drives a drop-off place picker. It re-exposes repository flows, filtered to empty search
 * results, place events and completed searches. It also merges private query, loading, selection
 * and carpooler flows into loading, current-location suggestion and selection-result flows. A tap
 * on the current-location suggestion emits a permission request, and the permission answer goes to
 * onLocationPermissionRequestResult, which emits either a location request or an error message id.
 */
package pickupplace.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.interactor.PlaceSearchResult
import app.interactor.PlaceSearchState
import app.interactor.PlaceStateEvent
import app.onboarding2.PlaceSuggestionUiModel
import app.quickstart.common.ExtraResourceIds
import app.selection.SelectDropOffPlace
import app.tracking.LocationTracker
import carpool.flow.PlaceSelectionRepository
import common.logging.Logger2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import location.availability.CheckLocationAvailability

class DropOffPlaceViewModel(
    private val checkLocationAvailability: CheckLocationAvailability,
    private val locationTracker: LocationTracker,
    private val placeSelectionRepository: PlaceSelectionRepository,
) : ViewModel() {

    /**
     * Starts empty, so the current-location suggestion is offered until the user types.
     */
    private val query = MutableStateFlow("")
    /**
     * Shared flows without replay drop values sent while nothing collects, and emit suspends until
     * every collector has taken the value.
     */
    private val isCurrentLocationLoading = MutableSharedFlow<Boolean>()
    private val isSearchLoading = MutableSharedFlow<Boolean>()
    private val isSelectionLoading = MutableSharedFlow<Boolean>()
    private val selectedPlaceId = MutableSharedFlow<String>()
    /**
     * Stays null until set, and a null value makes the selection flow below throw.
     */
    private val carpoolerId = MutableStateFlow<String?>(null)
    private val errorMessages = MutableSharedFlow<Int>()
    private val currentLocationRequests = MutableSharedFlow<Unit>()
    /**
     * The one-slot buffer lets tryEmit from the non-suspending click handler succeed while a
     * collector is busy; a second tap while the slot is full is dropped.
     */
    private val locationPermissionRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val emptySearchResults: Flow<PlaceSearchResult> =
        placeSelectionRepository.searchResults.filter { it.places.isEmpty() }

    val placeStateEvents: Flow<PlaceStateEvent> =
        placeSelectionRepository.events.filterIsInstance<PlaceStateEvent>()

    val completedSearchStates: Flow<PlaceSearchState.Result.Completed> =
        placeSelectionRepository.searchStates.filterIsInstance<PlaceSearchState.Result.Completed>()

    /**
     * combine waits until both a place id and a carpooler id exist, then runs a repository
     * selection for every new value of either.
     */
    val placeSuggestionSelectionResultState: Flow<SelectDropOffPlace.Result> =
        combine(selectedPlaceId, carpoolerId) { placeId, carpoolerId ->
            if (carpoolerId == null) {
                // The catch below logs this, emits Error and ends the flow, so later selections
                // are no longer handled by this collection.
                throw IllegalStateException("\ud83c\udfce\ufe0f Carpooler ID is null")
            }
            Pair(placeId, carpoolerId)
        }
            .map { (placeId, carpoolerId) -> placeSelectionRepository.selectDropOffPlace(placeId, carpoolerId) }
            .catch { error ->
                Logger2.error(error, "\ud83c\udfce\ufe0f Error when selecting the drop-off place")
                emit(SelectDropOffPlace.Result.Error)
            }

    /**
     * Emits only after the first selected place id, paired with the query's current value.
     */
    val selectedPlaceWithQuery: Flow<Pair<String, String>> = combine(selectedPlaceId, query, ::Pair)

    // Loading flags start as false so the combination emits before the first real update
    val loadingState: Flow<Boolean> = combine(
        isSearchLoading.onStart { emit(false) },
        isSelectionLoading.onStart { emit(false) }
    ) { isSearchLoading, isSelectionLoading ->
        isSearchLoading || isSelectionLoading
    }

    /**
     * Example: query "" with loading false gives a suggestion that is not loading, query "ab"
     * gives null, and query "" with loading true gives a loading suggestion.
     */
    val currentLocationSuggestionState: Flow<PlaceSuggestionUiModel?> = combine(
        query.map { it.isEmpty() },
        isCurrentLocationLoading.onStart { emit(false) },
        ::getCurrentLocationSuggestionOrNull
    )

    private fun getCurrentLocationSuggestionOrNull(
        isQueryEmpty: Boolean,
        isLoading: Boolean
    ): PlaceSuggestionUiModel? =
        when {
            // Typed text hides the suggestion, whatever the loading state.
            !isQueryEmpty -> null
            isLoading -> PlaceSuggestionUiModel.currentLocation(isLoading = true, onClick = ::onCurrentLocationSelection)
            else -> PlaceSuggestionUiModel.currentLocation(isLoading = false, onClick = ::onCurrentLocationSelection)
        }

    internal fun onCurrentLocationSelection() {
        locationPermissionRequests.tryEmit(Unit)
    }

    fun onLocationPermissionRequestResult(isGranted: Boolean) {
        viewModelScope.launch {
            when (isGranted) {
                true -> {
                    // Runs only after permission is granted; an unavailable location is tracked
                    // and then reported through errorMessages.
                    val result = checkLocationAvailability.execute()
                    when (result.isAvailable) {
                        true -> currentLocationRequests.emit(Unit)
                        false -> {
                            locationTracker.trackLocationUnavailable()
                            errorMessages.emit(ExtraResourceIds.locationUnavailableMessage)
                        }
                    }
                }
                // A denied permission never reaches the availability check.
                false -> {
                    locationTracker.trackLocationPermissionDenied()
                    errorMessages.emit(ExtraResourceIds.locationPermissionDeniedMessage)
                }
            }
        }
    }
}
