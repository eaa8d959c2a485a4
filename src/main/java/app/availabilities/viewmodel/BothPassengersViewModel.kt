/*
 * Switches a carpooler's availability to the same-driving-mode status and reports the outcome as
 * one-shot UI events. becomeDriver reads the carpooler id from saved state and calls the
 * repository. Each update state it gets back is mapped to an AvailabilityUiEvent and emitted on a
 * shared flow, which getEvents exposes. Exceptions are logged and turned into a generic error
 * event.
 */
package app.availabilities.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.model.AvailabilityStatus
import app.onboarding2.AvailabilityUiEvent
import app.quickstart.common.ExtraResourceIds
import carpool.flow.CarpoolerRepository
import kotlinx.coroutines.CoroutineDispatcher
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

class BothPassengersViewModel(
    private val carpoolerAvailabilitiesRepository: CarpoolerRepository,
    private val savedStateHandle: SavedStateHandle,
    private val tracker: QuickstartEventTracker,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Read through the getter on every access; the value is null when the "extra_carpooler_id" key
     * is absent.
     */
    private val carpoolerIdFlow: StateFlow<String?>
        get() = savedStateHandle.getStateFlow("extra_carpooler_id", null)

    /**
     * With no replay, an event emitted while nothing collects is lost, so the screen must collect
     * getEvents before calling becomeDriver.
     */
    private val events = MutableSharedFlow<AvailabilityUiEvent>()

    fun becomeDriver() {
        // The StateFlow never completes, so this collection lasts until viewModelScope is cleared.
        // A new id restarts the update, and flatMapLatest cancels the one still running.
        carpoolerIdFlow
            .onStart {
                // Runs once per becomeDriver call, before the first id arrives.
                tracker.trackMyCarpoolersErrorSwitchModeButton()
            }
            .flatMapLatest {
                // Without a carpooler id there is nothing to update, so report an error
                if (it == null) {
                    flowOf(CarpoolerRepository.UpdateState.Error)
                } else {
                    carpoolerAvailabilitiesRepository.updateStatus(it, AvailabilityStatus.SameDrivingModeStatus)
                }
            }
            .onEach {
                events.emit(it.toUiEvent())
            }
            .catch {
                // An exception here ends the whole collection, so later id changes are no longer
                // observed.
                Logger.error(it, "\ud83c\udfce\ufe0f Error while fixing no carpooler availabilities")
                events.emit(
                    AvailabilityUiEvent.ShowError(ExtraResourceIds.genericError),
                )
            }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    private fun CarpoolerRepository.UpdateState.toUiEvent(): AvailabilityUiEvent =
        when (this) {
            is CarpoolerRepository.UpdateState.Error -> AvailabilityUiEvent.ShowError(ExtraResourceIds.genericError)
            is CarpoolerRepository.UpdateState.InvalidAuthToken -> AvailabilityUiEvent.Dismiss
            is CarpoolerRepository.UpdateState.Progress -> AvailabilityUiEvent.Continue
            is CarpoolerRepository.UpdateState.Success -> AvailabilityUiEvent.Done
        }

    fun getEvents(): SharedFlow<AvailabilityUiEvent> = events
}
