/*
 * Turns the saved input for the pickup declaration error screen into UI state and one-off integer
 * events. The input is read from the SavedStateHandle, and each non-null value is reported to the
 * tracker according to its CarpoolersProximityState variant. It is then mapped to a UiState whose
 * button handler is chosen by the same variant. The button handlers emit integer codes on events,
 * and the screen collects them.
 */
package app.flags

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.ui.CarpoolersProximityState
import app.carpool.ui.PickupDeclarationErrorUiState
import logging.Logger2
import itinerary.model.ItineraryInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pickup.DeclarePickupTracker
import ui.contracts.PickupDeclarationErrorContract.Input as PickupDeclarationErrorInput
import androidx.core.os.stateInDefault

class PickupDeclarationErrorViewModel(
    savedStateHandle: SavedStateHandle,
    private val tracker: DeclarePickupTracker,
) : ViewModel() {

    /**
     * Stays at null until the saved input holds a value; if any step upstream throws, the error is
     * logged and no further values come from this chain.
     */
    val state: StateFlow<PickupDeclarationErrorUiState?> = savedStateHandle
        .getStateFlow<PickupDeclarationErrorInput?>("daily.extra.photo_check_error_input", null)
        .filterNotNull()
        .onEach { input ->
            when (input.locationTrackingError) {
                is CarpoolersProximityState.CurrentCarpooler -> {
                    tracker.trackDeclarePickupErrorCurrentCarpoolerLocation()
                }

                is CarpoolersProximityState.OtherCarpooler -> {
                    tracker.trackDeclarePickupErrorOtherCarpoolerLocation()
                }

                is CarpoolersProximityState.CarpoolersProximity -> {
                    tracker.trackDeclarePickupErrorProximity()
                }
            }
        }
        .map { input -> input.locationTrackingError.toUiState() }
        .catch { throwable ->
            Logger2.error(
                throwable,
                "📍 Error while initializing the pickup declaration error screen",
            )
        }
        .stateInDefault(
            scope = viewModelScope,
            initialValue = null,
        )


    /**
     * Has no replay, so a code emitted while nothing collects events is dropped, not delivered
     * later.
     */
    private val mutableEvents = MutableSharedFlow<Int>()

    val events: SharedFlow<Int> = mutableEvents


    private fun CarpoolersProximityState.toUiState(): PickupDeclarationErrorUiState {
        val items: List<ItineraryInfo> = this.items
        val ctaLabel: String = this.ctaLabel
        // CurrentCarpooler and CarpoolersProximity both lead to a retry, while OtherCarpooler
        // leads only to an acknowledgment; the when has no else, so a new variant fails
        // compilation here and in the tracking step above.
        val onClick: () -> Unit = when (this) {
            is CarpoolersProximityState.CurrentCarpooler -> ::onPickupDeclarationRetry
            is CarpoolersProximityState.OtherCarpooler -> ::onErrorAcknowledgment
            is CarpoolersProximityState.CarpoolersProximity -> ::onPickupDeclarationRetry
        }
        return PickupDeclarationErrorUiState(
            items = items,
            ctaLabel = ctaLabel,
            onClick = onClick
        )
    }

    fun onDismiss() {
        viewModelScope.launch {
            mutableEvents.emit(0)
        }
    }

    fun onErrorAcknowledgment() {
        viewModelScope.launch {
            mutableEvents.emit(-1)
        }
    }

    /**
     * Tracking and the emit of 10 run in order in one coroutine, so the retry is always tracked
     * before the event is sent.
     */
    fun onPickupDeclarationRetry() {
        viewModelScope.launch {
            tracker.trackDeclarePickupRetry()
            mutableEvents.emit(10)
        }
    }
}
