/*
 * Supplies the building blocks for the pickup-place screen's flows: starting values, two-input
 * combining functions, handlers for the location permission result and place selection, and
 * Flow/FlowCollector wrappers that filter upstream emissions. onLocationPermissionRequestResult
 * runs in viewModelScope and either reports a message or emits a current-location request. Each
 * wrapper Flow subscribes to its source on collection and hands every value to its paired
 * collector, which forwards only one kind of value downstream.
 */
package pickupplace.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.interactor.LoadingState
import app.interactor.PlaceItem
import app.interactor.SubmitCurrentLocationAsPickupPlaceInteractor
import app.onboarding2.PlaceSuggestionUiModel
import carpool.flow.PlaceSearchRepository.PlaceSearchValidationResult
import logging.Logger2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PickupPlaceViewModel : ViewModel() {
    // Starting value of the current location suggestion input before its source emits.
    private val currentLocationSuggestionStateStart: suspend FlowCollector<Boolean>.() -> Unit = {
        emit(false)
    }

    /**
     * Typed as a suspend (Boolean, Boolean) function so it can be passed where a two-input
     * combining lambda is expected.
     */
    private val currentLocationSuggestionTransform: suspend (Boolean, Boolean) -> PlaceSuggestionUiModel? =
        ::getCurrentLocationSuggestionOrNull

    private val currentLocationSelectionRef =
        ::onCurrentLocationSelection
    private val currentLocationSelectionCallback = ::onCurrentLocationSelection

    // Starting value of the loading input before its source emits.
    private val loadingStateStart: suspend FlowCollector<Boolean>.() -> Unit = {
        emit(false)
    }

    /**
     * Loading is true when either input is true; (false, true) gives true, and only (false, false)
     * gives false.
     */
    private suspend fun deriveCurrentLocationSelectionLoadingState(a: Boolean, b: Boolean) = a || b

    fun onLocationPermissionRequestResult(granted: Boolean) {
        viewModelScope.launch {
            // A denial returns after tracking and emitting the message, so no location request is
            // emitted.
            if (!granted) {
                tracker.trackLocationPermissionDenied()
                messageIdEvents.emit(R.string.siriusxm_carpool_pickup_place_failed_access_location)
                return@launch
            }
            // Unit goes to currentLocationRequests only when the availability check reports
            // available.
            if (hasCptAccessPromotion.checkAvailability().isAvailable) {
                currentLocationRequests.emit(Unit)
            } else {
                tracker.trackLocationUnavailable()
                messageIdEvents.emit(R.string.siriusxm_vtb_restrict_alert)
            }
        }
    }
    /**
     * A null right value makes error throw IllegalStateException, so ("a", null) fails instead of
     * producing a pair holding null.
     */
    private suspend fun placeSuggestionSelectionPair(
        leftValue: String,
        rightValue: String?
    ) =
        leftValue to (rightValue ?: kotlin.error("🏎️ Carpooler ID is null"))
    /**
     * Logs the cause and emits PlaceSearchValidationError, so collectors get a result value
     * instead of the exception.
     */
    private suspend fun placeSuggestionSelectionErrorHandler(
        flow: FlowCollector<PlaceSearchValidationResult>,
        cause: Throwable
    ) {
        Logger2.error(cause, "🏎️ Error when selecting the pickup place")
        flow.emit(PlaceSearchValidationResult.PlaceSearchValidationError)
    }

    private suspend fun pairConstructorRef(s: String, s1: String) =
        s to s1

    private class EmptySuggestionsFlow(
        private val source: Flow<PlaceItem>,
    ) : Flow<PlaceItem> {
        override suspend fun collect(collector: FlowCollector<PlaceItem>) {
            source.collect(EmptySuggestionsCollector(collector))
        }
    }

    private class EmptySuggestionsCollector(
        private val collector: FlowCollector<PlaceItem>,
    ) : FlowCollector<PlaceItem> {
        override suspend fun emit(value: PlaceItem) {
            // A PlaceItem is forwarded only when its items list is empty; one with any items is
            // dropped.
            if (value.items.isEmpty()) {
                collector.emit(value)
            }
        }
    }

    private class LocationResultFlow(private val source: Flow<Any>) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            source.collect(LocationResultCollector(collector))
        }
    }

    private class LocationResultCollector(private val collector: FlowCollector<Any>) :
        FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // Values that are not LoadingState are dropped without notice.
            if (value is LoadingState) collector.emit(value)
        }
    }

    private class SelectionResultFlow(private val source: Flow<Any>) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            source.collect(SelectionResultCollector(collector))
        }
    }

    private class SelectionResultCollector(private val collector: FlowCollector<Any>) :
        FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // Only the invalid-auth-token result reaches downstream; every other value is dropped.
            if (value is SubmitCurrentLocationAsPickupPlaceInteractor.Result.InvalidAuthTokenResult)
                collector.emit(value)
        }
    }
}
