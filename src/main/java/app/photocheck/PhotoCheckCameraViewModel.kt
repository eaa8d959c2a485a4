/*
 * Gives the camera screen a fixed capture setup and turns capture outcomes into one-shot events.
 * The state holds the output file, JPEG quality and resolution, plus success and failure
 * callbacks; the camera UI calls these, and each handler emits on the events flow from a coroutine
 * in the view model's scope.
 */
package app.photocheck

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.ui.ImageCaptureConfiguration
import app.carpool.ui.PhotoCheckCameraEvent
import app.carpool.ui.PhotoCheckCameraUiState
import app.quickstart.common.ExtraResourceIds
import logging.Logger2
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PhotoCheckCameraViewModel(private val outputFile: File) : ViewModel() {

    /**
     * Built once at construction and not updated anywhere here; the callbacks are bound references
     * to this instance's handlers.
     */
    private val _result = MutableStateFlow(
        PhotoCheckCameraUiState(
            captureOutputFile = outputFile,
            imageCaptureConfiguration = ImageCaptureConfiguration(
                jpegQuality = 50,
                resolutionWidth = 375,
                resolutionHeight = 500
            ),
            onSuccessfulCapture = this::onPhotoCaptureSuccess,
            onFailedCapture = this::onPhotoCaptureFailed
        )
    )
    val state: StateFlow<PhotoCheckCameraUiState> = _result

    private val _events = MutableSharedFlow<PhotoCheckCameraEvent>()
    val events: SharedFlow<PhotoCheckCameraEvent> = _events

    fun onPhotoCaptureFailed(exception: Throwable) {
        viewModelScope.launch {
            Logger2.e(exception, "📍 Photo capture failed")
            // The event carries only an error resource id; the exception itself goes only to the
            // log.
            _events.emit(
                PhotoCheckCameraEvent.PhotoCaptureFailed(
                    ExtraResourceIds.photoCaptureError
                )
            )
        }
    }

    fun onPhotoCaptureSuccess() {
        viewModelScope.launch {
            _events.emit(PhotoCheckCameraEvent.PhotoCaptureSuccess)
        }
    }

    companion object
}
