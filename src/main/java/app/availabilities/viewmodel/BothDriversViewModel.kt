/*
 * Lets a carpooler switch to the same driving mode as the other driver and reports the progress as
 * UI events. The carpooler id comes from saved state. becomePassenger collects that id and asks
 * the repository for a status update. Each update state it gets back is mapped to an
 * AvailabilityUiEvent and emitted into a shared flow that the screen observes. Only one such
 * collection is kept at a time, held in the stored job.
 */
package app.availabilities.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.model.AvailabilityStatus
import app.onboarding2.AvailabilityUiEvent
import app.quickstart.common.ExtraResourceIds
import carpool.flow.CarpoolerRepository
import carpool.flow.CarpoolerRepository.UpdateState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import logging.Logger
import quickstart.tracking.QuickstartEventTracker

class BothDriversViewModel(
    private val carpoolerAvailabilitiesRepository: CarpoolerRepository,
    private val savedStateHandle: SavedStateHandle,
    private val tracker: QuickstartEventTracker,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    companion object {
        const val EXTRA_CARPOOLER_ID = "extra_carpooler_id"
    }

    /**
     * The getter calls getStateFlow on every access. The value stays null until a string is stored
     * under EXTRA_CARPOOLER_ID, and a null id produces an error event instead of an update.
     */
    private val carpoolerIdFlow: StateFlow<String?> get() = savedStateHandle.getStateFlow<String?>(key = EXTRA_CARPOOLER_ID, null)

    /**
     * Built with no replay or extra buffer, so emit waits for current subscribers. An event
     * emitted while nobody collects is dropped.
     */
    private val eventsFlow = MutableSharedFlow<AvailabilityUiEvent>()

    /**
     * Holds the running collection so that the next becomePassenger call can cancel it first.
     */
    private var becomePassengerJob: Job? = null

    val events: SharedFlow<AvailabilityUiEvent> get() = eventsFlow

    /**
     * Each call replaces any earlier collection with a new one in viewModelScope. The id StateFlow never completes, so it
     * runs until the next call or until the ViewModel is cleared, and a later id change sends another update.
     */
    fun becomePassenger() {
        // Cancelling before relaunching stops an earlier run from emitting events alongside the
        // new one.
        becomePassengerJob?.cancel()
        becomePassengerJob = carpoolerIdFlow
            .onStart {
                // Tracked once per call, when collection starts and before the first id is read.
                tracker.trackMyCarpoolersErrorSwitchModeButton()
            }
            .flatMapLatest { id ->
                if (id != null) {
                    // If the id changes while an update is still running, flatMapLatest cancels
                    // that update and starts a new one for the new id.
                    carpoolerAvailabilitiesRepository.updateStatus(
                        id,
                        AvailabilityStatus.SameDrivingModeStatus
                    )
                } else {
                    // A missing id becomes ShowError with the generic error message through
                    // mapAvailabilityEvent.
                    flowOf(UpdateState.Error)
                }
            }
            .onEach { event ->
                eventsFlow.emit(mapAvailabilityEvent(event))
            }
            .catch { e ->
                Logger.error(
                    e,
                    "\uD83C\uDFCE\uFE0F Error while fixing no carpooler availabilities",
                )
                // Any exception upstream ends the collection after this single generic error
                // event. Later id changes are ignored until becomePassenger is called again.
                eventsFlow.emit(AvailabilityUiEvent.ShowError(ExtraResourceIds.genericError))
            }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * One event per state: for example, Progress leads to Continue, Success leads to Done, and an
     * invalid token dismisses the screen rather than showing an error.
     */
    private fun mapAvailabilityEvent(event: UpdateState): AvailabilityUiEvent {
        return when (event) {
            is UpdateState.Error -> AvailabilityUiEvent.ShowError(ExtraResourceIds.genericError)
            is UpdateState.InvalidAuthToken -> AvailabilityUiEvent.Dismiss
            is UpdateState.Progress -> AvailabilityUiEvent.Continue
            is UpdateState.Success -> AvailabilityUiEvent.Done
        }
    }
}
