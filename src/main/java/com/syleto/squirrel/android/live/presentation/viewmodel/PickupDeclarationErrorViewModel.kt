/*
 * Builds the UI state for a pickup declaration error screen and relays the user's choices as
 * integer events. The latest PickupDeclarationStateUpdateEvent is read from the saved state under
 * "extra_key_flow_input" and tracked by variant. It is then mapped by buildUiState into
 * PickupDeclarationErrorUiState, whose primary action callback is one of the three action methods.
 * Each of those methods emits its own code on events.
 */
package com.syleto.squirrel.android.live.presentation.viewmodel

import model.PickupDeclarationErrorUiState
import model.PickupDeclarationState
import model.PickupDeclarationState.AcknowledgedState
import model.PickupDeclarationState.DismissedState
import model.PickupDeclarationState.RetryState
import update.PickupDeclarationStateUpdate.PickupDeclarationStateUpdateEvent
import tracking.PhotoCheckTracker
import logging.Logger
import flows.stateIn
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PickupDeclarationErrorViewModel(
    savedStateHandle: SavedStateHandle,
    private val tracker: PhotoCheckTracker,
) : ViewModel() {
    /**
     * The saved-state flow starts at null, which filterNotNull skips. Tracking runs in onEach, so
     * it fires for each non-null event that reaches a collector.
     */
    private val updates =
        savedStateHandle.getStateFlow<PickupDeclarationStateUpdateEvent?>("extra_key_flow_input", null)
            .filterNotNull()
            .onEach { event ->
                when (event.state) {
                    is RetryState -> tracker.trackRetryStateShown()
                    is AcknowledgedState -> tracker.trackAcknowledgedStateShown()
                    is DismissedState -> tracker.trackDismissedStateShown()
                }
            }

    /**
     * catch logs the throwable and ends the stream without rethrowing, so failures in tracking or
     * mapping do not propagate to collectors of state.
     */
    val state = StateMappingFlow(updates, this)
        .catch { t ->
            Logger.error(t, "📍 Error while initializing the pickup declaration error screen")
        }.stateIn(viewModelScope, null)

    /**
     * With no replay or buffer, emit suspends until every current subscriber takes the value, and
     * a value emitted while nobody collects events is lost.
     */
    private val mutableEvents = MutableSharedFlow<Int>()
    val events: SharedFlow<Int> = mutableEvents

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

    fun onPickupDeclarationRetry() {
        viewModelScope.launch {
            // Tracking happens before emit, so the tap is recorded even while emit is suspended
            // waiting for subscribers.
            tracker.trackRetryTapped()
            mutableEvents.emit(10)
        }
    }

    /**
     * Acts as a hand-written map: each upstream event is converted through the view model's
     * private buildUiState before reaching the downstream collector.
     */
    private class StateMappingFlow(
        private val flow: Flow<PickupDeclarationStateUpdateEvent>,
        private val model: PickupDeclarationErrorViewModel,
    ) : Flow<PickupDeclarationErrorUiState> {
        override suspend fun collect(collector: FlowCollector<PickupDeclarationErrorUiState>) {
            flow.collect(StateMappingCollector(collector, model))
        }
    }

    private class StateMappingCollector(
        private val collector: FlowCollector<PickupDeclarationErrorUiState>,
        private val model: PickupDeclarationErrorViewModel,
    ) : FlowCollector<PickupDeclarationStateUpdateEvent> {
        override suspend fun emit(value: PickupDeclarationStateUpdateEvent) {
            collector.emit(model.buildUiState(value.state))
        }
    }

    /**
     * The when over the sealed variants picks the callback. For example, a RetryState yields
     * onPickupDeclarationRetry, which emits 10 when invoked.
     */
    private fun buildUiState(pickupState: PickupDeclarationState): PickupDeclarationErrorUiState =
        PickupDeclarationErrorUiState(
            items = pickupState.items,
            errorMessage = pickupState.message,
            primaryActionCallback =
                when (pickupState) {
                    is RetryState -> {
                        ::onPickupDeclarationRetry
                    }

                    is AcknowledgedState -> {
                        ::onErrorAcknowledgment
                    }

                    is DismissedState -> {
                        ::onDismiss
                    }
                },
        )
}
