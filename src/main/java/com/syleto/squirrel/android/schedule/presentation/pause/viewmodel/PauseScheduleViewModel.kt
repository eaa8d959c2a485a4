package com.syleto.squirrel.android.schedule.presentation.pause.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.trip.TripProviderManager
import com.syleto.android.localdatetime.LocalDate
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import logging.Logger2
import planning.interactor2.GetTripScheduleAction
import planning.interactor2.TripScheduleState
import retrofit2.HttpException

/**
 * Pauses the user's commute schedule until a date: both trips of the round trip are saved again
 * (POST 1/trip/replace) with that date as their disabled-until date.
 */
class PauseScheduleViewModel(
    private val loadUserState: suspend () -> Unit,
    private val getTripSchedule: GetTripScheduleAction,
    private val tripProviderManager: TripProviderManager,
) : ViewModel() {

    sealed interface PauseScheduleUiState {
        data object Idle : PauseScheduleUiState
        data object Saving : PauseScheduleUiState
        data object Saved : PauseScheduleUiState
        data object Error : PauseScheduleUiState
        data object InvalidAuthToken : PauseScheduleUiState
    }

    private val mutableState = MutableStateFlow<PauseScheduleUiState>(PauseScheduleUiState.Idle)
    val state: StateFlow<PauseScheduleUiState> = mutableState

    fun pauseUntil(date: LocalDate) {
        // One save at a time.
        if (mutableState.value == PauseScheduleUiState.Saving) return
        mutableState.value = PauseScheduleUiState.Saving
        viewModelScope.launch {
            mutableState.value = try {
                // The commute is read from the user's state, fetched again first so the pause applies to the current trips.
                loadUserState()
                when (val schedule = getTripSchedule()) {
                    is TripScheduleState.TripScheduleEdit -> {
                        val roundTrip = schedule.trip
                        tripProviderManager.replaceTrips(
                            UUID.randomUUID().toString(),
                            roundTrip.departureTrip.copy(disabledUntil = date),
                            roundTrip.returnTrip?.copy(disabledUntil = date),
                            null,
                            false,
                        ).await()
                        PauseScheduleUiState.Saved
                    }
                    // A user without a schedule has nothing to pause.
                    TripScheduleState.TripScheduleSetup -> PauseScheduleUiState.Error
                }
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: HttpException) {
                Logger2.logError(exception, "The schedule could not be paused")
                if (exception.code() == 401) PauseScheduleUiState.InvalidAuthToken else PauseScheduleUiState.Error
            } catch (exception: Exception) {
                Logger2.logError(exception, "The schedule could not be paused")
                PauseScheduleUiState.Error
            }
        }
    }
}
