/*
 * Converts the photo check outcome for the live trip into UI states. Driver-side statuses go to
 * statusEvents, and a validated passenger capture goes to captureEvents. onDriverStatusFetch reads
 * the navigation input from saved state and follows the final-status stream of the newest trip
 * request id. Each status becomes a short state sequence, and both validated paths emit Loading,
 * wait pollDelay, then emit Done.
 */
package app.photocheck

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.ui.PhotoCheckStatusUiState
import app.interactor2.GetPhotoCheckFinalStatusUseCase
import app.interactor2.GetPhotoCheckFinalStatusUseCase.FinalStatus
import app.navigation8.LiveCarpoolNavigationContract.LiveNavigationInput
import app.quickstart.common.ExtraResourceIds
import logging.Logger2
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pickup.DeclarePickupTracker
import ui.contracts.PhotoCheckContract.PhotoCheckResult

class PhotoCheckStatusViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getPhotoCheckFinalStatusUseCase: GetPhotoCheckFinalStatusUseCase,
    private val tracker: DeclarePickupTracker,
) : ViewModel() {

    /**
     * Built with no replay, so states emitted while nobody collects are lost.
     */
    private val mutableStatusEvents = MutableSharedFlow<PhotoCheckStatusUiState>()
    val statusEvents: SharedFlow<PhotoCheckStatusUiState> = mutableStatusEvents.asSharedFlow()

    private val mutableCaptureEvents = MutableSharedFlow<PhotoCheckStatusUiState>()
    val captureEvents: SharedFlow<PhotoCheckStatusUiState> = mutableCaptureEvents.asSharedFlow()

    /**
     * Each call launches another collection that lasts until viewModelScope is cancelled. Null
     * input or a null tripRequestId is skipped until a usable id appears.
     */
    fun onDriverStatusFetch() {
        savedStateHandle.getStateFlow<LiveNavigationInput?>(
            "daily.extra.navigation_input.live",
            null
        )
            .mapNotNull { it?.tripRequestId }
            .flatMapLatest { tripRequestId ->
                getPhotoCheckFinalStatusUseCase.observeFinalStatus(tripRequestId)
            }
            .onEach { status ->
                status.toUiStateFlow()
                    .collect(mutableStatusEvents)
            }
            .catch { throwable ->
                Logger2.e(throwable, "📍 Error while fetching photo check status")
                mutableStatusEvents.emit(
                    PhotoCheckStatusUiState.Error(ExtraResourceIds.photoCheckStatusError)
                )
            }
            .launchIn(viewModelScope)
    }

    fun onPassengerCaptureFlowResult(result: PhotoCheckResult) {
        // Any other result type is ignored and emits nothing.
        if (result is PhotoCheckResult.Validated) {
            tracker.trackPhotocheckPictureValidatedPassengerScreenDisplay()
            viewModelScope.launch {
                mutableCaptureEvents.emit(PhotoCheckStatusUiState.Loading(ExtraResourceIds.photoCheckPassengerValidated))
                // Keeps the validated message on screen for two seconds before Done.
                delay(pollDelay)
                mutableCaptureEvents.emit(PhotoCheckStatusUiState.Done)
            }
        }
    }


    /**
     * Error and InvalidAuthToken each map to a single state. Completed is cold, so its tracking
     * call runs each time the sequence is collected.
     */
    private fun FinalStatus.toUiStateFlow(): Flow<PhotoCheckStatusUiState> {
        return when (this) {
            is FinalStatus.Error -> flowOf(PhotoCheckStatusUiState.Error(ExtraResourceIds.photoCheckStatusError))
            is FinalStatus.Completed -> flow {
                tracker.trackPhotocheckPictureValidatedDriverScreenDisplay()
                emit(PhotoCheckStatusUiState.Loading(ExtraResourceIds.photoCheckDriverValidated))
                delay(pollDelay)
                emit(PhotoCheckStatusUiState.Done)
            }

            is FinalStatus.InvalidAuthToken -> flowOf(PhotoCheckStatusUiState.Unauthorized)
        }
    }

    companion object {
        val pollDelay = 2.toDuration(DurationUnit.SECONDS)
    }
}
