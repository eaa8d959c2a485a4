/*
 * Drives the photo check screens through two event streams. For the driver, commands are paired
 * with the phone number from saved state to fetch the check status, and each status is mapped to a
 * screen state. A successful fetch feeds a delayed command back into the same stream, so fetching
 * repeats while fetches keep succeeding. For the passenger, each successful capture shows a timed
 * loading state. The companion delay sets how long both loading states last before Idle.
 */
package com.syleto.squirrel.android.live.presentation.viewmodel.photocheck

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fetch.FetchResult
import flows.shareEvents
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import logging.Logger
import navigation.CarpoolerContactInfo
import navigation.TripRequestNavigationInputs
import repository.PhotoCheckRepository
import resources.StringResources
import state.PhotoCheckState
import tracking.PhotoCheckTracker

class PhotoCheckStatusViewModel(
    savedStateHandle: SavedStateHandle,
    private val photoCheckRepository: PhotoCheckRepository,
    private val tracker: PhotoCheckTracker,
) : ViewModel() {

    /**
     * Chooses whether the next status fetch starts at once or after a wait; only WithDelay carries
     * a wait.
     */
    private sealed interface Delay {
        data object Immediately : Delay

        data class WithDelay(val delay: Duration) : Delay
    }

    companion object {
        val delay = 2.seconds
    }

    /**
     * Replay of 1 keeps the last command, so a command sent before the phone number is known still
     * triggers a fetch once the number arrives.
     */
    private val commands = MutableSharedFlow<Delay>(replay = 1)

    /**
     * Entries without a phone number are dropped, so no fetch runs until saved state holds one.
     */
    private val navigationInput = savedStateHandle
        .getStateFlow<CarpoolerContactInfo?>("daily.extra.navigation_input.live", null)
        .mapNotNull { info -> info?.phoneNumber }

    // region driver

    val driverStatus: SharedFlow<PhotoCheckState> = commands
        .combine(navigationInput, ::Pair)
        .flatMapLatest { (command, phoneNumber) ->
            when (command) {
                is Delay.Immediately -> photoCheckRepository.getStatus(phoneNumber = phoneNumber)
                is Delay.WithDelay -> {
                    // Because flatMapLatest restarts on each new command, a call to
                    // onDriverStatusFetch during this wait cancels it and fetches at once.
                    delay(command.delay)
                    photoCheckRepository.getStatus(phoneNumber = phoneNumber)
                }
            }
        }
        .flatMapLatest { status -> process(status) }
        .catch {
            // After catch, the chain completes, so no further driver states come from this flow.
            Logger.error(it, "📍 Error while fetching photo check status")
            emit(PhotoCheckState.Error(StringResources.photoCheckError))
        }
        .shareEvents(viewModelScope)

    private suspend fun process(status: PhotoCheckRepository.Status): Flow<PhotoCheckState> {
        return when (status) {
            is PhotoCheckRepository.Status.Failure -> flowOf(PhotoCheckState.Error(StringResources.photoCheckError))

            is PhotoCheckRepository.Status.Pending -> emptyFlow()

            is PhotoCheckRepository.Status.Approved -> flowOf(PhotoCheckState.Done)

            is PhotoCheckRepository.Status.Fetched -> {
                when (val result = status.result) {
                    is FetchResult.Failure -> {
                        // Emits Loading, holds it for the companion delay of two seconds, then
                        // emits Idle.
                        flow {
                            tracker.trackDriverPhotoCheck()
                            emit(PhotoCheckState.Loading(StringResources.driverPhotoCheckLoading))
                            delay(delay)
                            emit(PhotoCheckState.Idle)
                        }
                    }

                    is FetchResult.Success -> {
                        val fetchDelay = result.refreshDelay

                        // Feeding the command back restarts the fetch chain: with a refresh delay
                        // of 5 seconds, the next getStatus call starts 5 seconds from now.
                        commands.emit(Delay.WithDelay(fetchDelay))

                        // Nothing reaches the screen for this status; the next state comes from
                        // the refetch.
                        emptyFlow()
                    }
                }
            }
        }
    }

    /**
     * Starts a fetch at once and replaces any pending delayed fetch.
     */
    fun onDriverStatusFetch() {
        viewModelScope.launch {
            commands.emit(Delay.Immediately)
        }
    }

    // endregion driver

    // region passenger

    private val captureResults = MutableSharedFlow<TripRequestNavigationInputs.CaptureResult>()

    /**
     * Only Success results act; a newer one within the two seconds cancels the running sequence
     * and starts it over.
     */
    val passengerStatus: SharedFlow<PhotoCheckState> = captureResults
        .filterIsInstance<TripRequestNavigationInputs.CaptureResult.Success>()
        .flatMapLatest {
            flow {
                tracker.trackPassengerPhotoCheck()
                emit(PhotoCheckState.Loading(StringResources.passengerPhotoCheckLoading))
                delay(delay)
                emit(PhotoCheckState.Idle)
            }
        }
        .shareEvents(viewModelScope)

    fun onPassengerCaptureFlowResult(result: TripRequestNavigationInputs.CaptureResult) {
        viewModelScope.launch {
            // This flow has no replay, so results sent while nothing collects passengerStatus are
            // lost.
            captureResults.emit(result)
        }
    }

    // endregion passenger
}
