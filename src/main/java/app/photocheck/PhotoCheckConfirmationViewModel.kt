/*
 * Drives the photo check confirmation screen. It exposes a fixed UI state that holds the captured
 * file and a validate callback, and it turns repository progress for a trip request into one-shot
 * UI events. submitPhotoCheck reads the trip request id from the saved navigation input and
 * observes the repository's progress for that id. Each result first runs its side effect, which
 * schedules the upload on Success, and is then mapped to an event and emitted. Any failure in that
 * chain is logged and reported as a generic error event.
 */
package app.photocheck

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.ui.PhotoCheckConfirmationEvent
import app.carpool.ui.PhotoCheckConfirmationUiState
import androidx.core.os.stateInDefault
import app.quickstart.common.R
import carpool2.CapturedPhotoRepository
import carpool2.CapturedPhotoRepository.ProgressResult
import carpool2.CapturedPhotoRepository.ProgressResult.Error
import carpool2.CapturedPhotoRepository.ProgressResult.InvalidAuthToken
import carpool2.CapturedPhotoRepository.ProgressResult.Progress
import carpool2.CapturedPhotoRepository.ProgressResult.Success
import com.syleto.squirrel.android.live.presentation.worker.PhotoCheckFileUploadScheduler
import logging.Logger2
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import pickup.DeclarePickupTracker
import ui.contracts.PhotoCheckContract

/**
 * outputFile is both shown in the UI state and handed to the upload scheduler once the check
 * succeeds.
 */
class PhotoCheckConfirmationViewModel(
  private val outputFile: File,
  private val photoCheckRepository: CapturedPhotoRepository,
  private val savedStateHandle: SavedStateHandle,
  private val photoCheckFileUploadWorkerManager: PhotoCheckFileUploadScheduler,
  private val tracker: DeclarePickupTracker,
) : ViewModel() {

  /** UI state of photo check confirmation screen. */
  val state =
    flowOf(
      PhotoCheckConfirmationUiState(
        capturedFile = outputFile,
        onValidatePhoto = ::submitPhotoCheck,
      ),
    )
      .stateInDefault(viewModelScope, null)

  /**
   * Default shared flow with no replay and no buffer: emit suspends until current collectors take
   * the event, and events emitted while nobody collects are dropped.
   */
  private val _events = MutableSharedFlow<PhotoCheckConfirmationEvent>()

  /** One-shot events for the UI. */
  val events: SharedFlow<PhotoCheckConfirmationEvent> = _events

  private var submitJob: Job? = null

  /**
   * Observes the photo check progress for the trip request given in the navigation inputs
   * and emits the matching events.
   */
  fun submitPhotoCheck() {
    // Each call cancels the previous call's collection and starts its own in viewModelScope. A
    // null saved input fails the check below, and a newer trip request id cancels the previous
    // progress observation.
    submitJob?.cancel()
    submitJob = savedStateHandle.getStateFlow<PhotoCheckContract.Input?>(
      key = "daily.extra.photo_check_input",
      initialValue = null,
    )
      .map {
        // The thrown IllegalStateException reaches the catch below, which emits ShowError and ends
        // this submit's collection.
        checkNotNull(it?.tripRequestId) {
          "Missing required trip request id in navigation inputs"
        }
      }
      .flatMapLatest { tripRequestId ->
        photoCheckRepository.observeProgress(tripRequestId = tripRequestId)
          .onEach { dispatchAction(action = it, tripRequestId = tripRequestId) }
      }
      .map { mapAction(action = it) }
      .onEach { _events.emit(it) }
      .onStart {
        // onStart runs once per collection, before any progress arrives, so each submit tracks the
        // button tap and shows Loading first.
        with(tracker) {
          trackPassengerValidateFraudPictureButton()
          _events.emit(PhotoCheckConfirmationEvent.Loading)
        }
      }
      .catch { cause ->
        Logger2.error(cause, "\uD83D\uDCCD Error when posting photo check")
        // After catch emits this event the flow completes, so no further progress for this submit
        // is delivered until submitPhotoCheck is called again.
        _events.emit(
          value = PhotoCheckConfirmationEvent.ShowError(
            descriptionId = R.string.dailyExtra_error_validatePickup_general,
          ),
        )
      }
      .launchIn(scope = viewModelScope)
  }

  /**
   * Runs for every progress result before it is mapped to an event; each Success enqueues an
   * upload, and the other results have no side effect.
   */
  private fun dispatchAction(
    action: ProgressResult,
    tripRequestId: String,
  ) = when (action) {
    is Error,
    is InvalidAuthToken,
    is Progress,
    -> Unit
    is Success -> scheduleUpload(tripRequestId = tripRequestId, capturedFile = outputFile)
  }

  private fun scheduleUpload(tripRequestId: String, capturedFile: File) {
    Logger2.info("\uD83D\uDCCD Schedule worker in charge of uploading the captured photo check for trip request `%s`: %s", tripRequestId, capturedFile)
    // Uses the trip request id whose progress reported Success, paired with the file captured for
    // this screen.
    photoCheckFileUploadWorkerManager.enqueueUpload(
      tripRequestId = tripRequestId,
      capturedPhotoCheckFile = capturedFile,
    )
  }

  /**
   * Maps each progress result to exactly one UI event. Error and Progress map to ShowError and
   * Loading, the same events the catch and onStart paths emit.
   */
  private fun mapAction(action: ProgressResult) = when (action) {
    Error -> PhotoCheckConfirmationEvent.ShowError(
      descriptionId = R.string.dailyExtra_error_validatePickup_general,
    )
    InvalidAuthToken -> {
      PhotoCheckConfirmationEvent.SessionExpired
    }
    Progress -> PhotoCheckConfirmationEvent.Loading
    Success -> PhotoCheckConfirmationEvent.Success
  }
}
