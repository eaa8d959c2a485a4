/*
 * Turns the carpooler id kept in saved state into availability UI events once becomeDriver is
 * called. A null id yields a single NoCarpooler result, which maps to a generic error. Otherwise
 * the repository's fixAvailabilities stream is followed, and each result is mapped and emitted on
 * events. Exceptions are logged and replaced by one error event, with the whole chain running on
 * defaultDispatcher inside viewModelScope.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.availabilities

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import domain.AvailabilitySource
import event.AvailabilityUiEvent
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
import repository.CarpoolerAvailabilitiesRepository
import repository.CarpoolerAvailabilitiesRepository.AvailabilityResult
import resources.StringResources
import tracking.Tracker

class BothPassengersViewModel(
    private val carpoolerAvailabilitiesRepository: CarpoolerAvailabilitiesRepository,
    private val savedStateHandle: SavedStateHandle,
    private val tracker: Tracker,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * Emits suspend until current collectors receive them, and with no collectors the event is
     * dropped, so subscribe before calling becomeDriver.
     */
    private val _events = MutableSharedFlow<AvailabilityUiEvent>()

    val events: SharedFlow<AvailabilityUiEvent>
        get() = _events

    /**
     * The StateFlow never completes, so the chain built on it keeps running until viewModelScope
     * is cancelled or an error ends it.
     */
    private val observeCarpoolerId: StateFlow<String?>
        get() = savedStateHandle.getStateFlow("extra_carpooler_id", null)

    private fun AvailabilityResult.toUiEvent(): AvailabilityUiEvent =
        when (this) {
            is AvailabilityResult.Available -> AvailabilityUiEvent.Available
            is AvailabilityResult.Unavailable -> AvailabilityUiEvent.Unavailable
            is AvailabilityResult.Loading -> AvailabilityUiEvent.Loading
            is AvailabilityResult.NoCarpooler -> AvailabilityUiEvent.Error(StringResources.genericError)
        }

    /**
     * Each call launches a new collection and tracks once in onStart, so calling twice doubles
     * both the emitted events and the tracking.
     */
    fun becomeDriver() {
        observeCarpoolerId
            .onStart { tracker.trackFixAvailabilities() }
            .flatMapLatest { carpoolerId ->
                // Without a carpooler id there is nothing to fix
                if (carpoolerId == null) {
                    flowOf(AvailabilityResult.NoCarpooler)
                } else {
                    carpoolerAvailabilitiesRepository.fixAvailabilities(
                        carpoolerId,
                        AvailabilitySource.QuickStart
                    )
                }
            }
            .onEach { result ->
                _events.emit(result.toUiEvent())
            }
            .catch { cause ->
                Logger.e(cause, "🏎️ Error while fixing no carpooler availabilities")
                // flowOn sits below catch, so this emit also runs on defaultDispatcher.
                _events.emit(AvailabilityUiEvent.Error(StringResources.genericError))
            }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }
}
