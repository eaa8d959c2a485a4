/*
 * Runs the confirmation screen for a captured photo check: a fixed state carries the photo file
 * and a submit callback, and results streams outcomes to the screen. Submitting reads the trip
 * request id from saved navigation inputs, observes that trip's status in the repository,
 * schedules a background upload on Captured and maps each status to a result. One submit
 * collection runs at a time, inside viewModelScope.
 */
package com.syleto.squirrel.android.live.presentation.viewmodel.photocheck

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syleto.squirrel.android.live.presentation.worker.PhotoCheckUploadWorkerManager
import kotlinx.coroutines.Job
import androidx.core.os.toStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import model.PhotoCheckConfirmationState
import model.PhotoCheckResult
import navigation.TripRequestNavigationInputs.TripRequestInputs
import repository.PhotoCheckRepository
import repository.PhotoCheckRepository.PhotoCheckStatus
import resources.StringResources
import timber.log.Timber
import tracking.PhotoCheckTracker
import java.io.File

class PhotoCheckConfirmationViewModel(
    private val outputFile: File,
    private val photoCheckRepository: PhotoCheckRepository,
    private val savedStateHandle: SavedStateHandle,
    private val photoCheckFileUploadWorkerManager: PhotoCheckUploadWorkerManager,
    private val tracker: PhotoCheckTracker,
) : ViewModel() {

    /**
     * Built once and never updated; the screen submits through the onSubmit method reference.
     */
    val state: StateFlow<PhotoCheckConfirmationState> = flowOf(
        PhotoCheckConfirmationState(
            photoCheckImageUri = outputFile,
            onSubmit = ::submitPhotoCheck,
        )
    ).toStateFlow(viewModelScope, null)

    /**
     * With no replay or buffer, emit waits for current collectors, and results sent while nothing
     * collects are lost.
     */
    private val mutableResults = MutableSharedFlow<PhotoCheckResult>()
    val results: SharedFlow<PhotoCheckResult>
        get() = mutableResults

    private var submitJob: Job? = null

    /**
     * Called for every status emitted, so each Captured emission schedules outputFile again.
     */
    private fun handleStatus(status: PhotoCheckStatus, tripRequestId: String) {
        // Only a captured photo needs to be uploaded in the background
        if (status is PhotoCheckStatus.Captured) {
            scheduleUpload(tripRequestId, outputFile)
        }
    }

    private fun scheduleUpload(tripRequestId: String, capturedFile: File) {
        Timber.i(
            "\uD83D\uDCCD Schedule worker in charge of uploading the captured photo check for trip request `%s`: %s",
            tripRequestId,
            capturedFile
        )
        photoCheckFileUploadWorkerManager.schedule(
            tripRequestId = tripRequestId,
            capturedFile = capturedFile
        )
    }

    /**
     * Uploading reuses Loading, which is already sent on start; Failed uses the same message that
     * catch emits.
     */
    private fun PhotoCheckStatus.toResult(): PhotoCheckResult = when (this) {
        PhotoCheckStatus.Failed -> PhotoCheckResult.Error(errorMessage = StringResources.photoCheckError)
        PhotoCheckStatus.Pending -> PhotoCheckResult.Pending
        PhotoCheckStatus.Uploading -> PhotoCheckResult.Loading
        PhotoCheckStatus.Captured -> PhotoCheckResult.Captured
    }

    /**
     * Each call cancels any earlier collection and starts one that lasts until viewModelScope is
     * cancelled or an error ends it. A missing trip request id throws, which catch turns into an Error result.
     */
    fun submitPhotoCheck() {
        // Without this, an older collection keeps running, duplicating results and upload
        // scheduling.
        submitJob?.cancel()
        // flatMapLatest cancels the previous id's repository observation whenever the saved inputs
        // yield a new trip request id.
        submitJob = savedStateHandle
            .getStateFlow<TripRequestInputs?>("extra_key_flow_input", null)
            .map { inputs ->
                inputs?.tripRequestId ?: error("Missing required trip request id in navigation inputs")
            }
            .flatMapLatest { tripRequestId ->
                photoCheckRepository
                    .observeStatus(tripRequestId = tripRequestId)
                    .onEach { status -> handleStatus(status, tripRequestId) }
            }
            .map { status -> status.toResult() }
            .onEach { result -> mutableResults.emit(result) }
            .onStart {
                // onStart runs before the inputs are read, so tracking and Loading happen even
                // when the id is missing.
                tracker.trackSubmit()
                mutableResults.emit(PhotoCheckResult.Loading)
            }
            .catch { throwable ->
                Timber.e(throwable, "\uD83D\uDCCD Error when posting photo check")
                // catch handles failures from everything above it; the collection then ends, so no
                // more statuses arrive until the next submit.
                mutableResults.emit(value = PhotoCheckResult.Error(StringResources.photoCheckError))
            }
            .launchIn(viewModelScope)
    }
}
