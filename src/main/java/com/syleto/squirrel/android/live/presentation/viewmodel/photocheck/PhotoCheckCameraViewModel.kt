/*
 * Sets up the camera for a photo check picture and turns the camera's capture callbacks into
 * one-shot events. The initial CameraState carries the output file and bound references to this
 * view model's success and failure handlers, so the camera reports back through them. Each handler
 * emits on an unbuffered shared flow, so an event sent while nothing collects is dropped.
 */
package com.syleto.squirrel.android.live.presentation.viewmodel.photocheck

import state.CameraState
import state.PhotoCheckCameraEvent
import logging.Logger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import resources.StringResources
import java.io.File

class PhotoCheckCameraViewModel(
    private val outputFile: File,
) : ViewModel() {

    private val _cameraState = MutableStateFlow<CameraState>(
        CameraState(
            outputFile = outputFile,
            compressionQualityPercent = 50,
            onPhotoCaptureSuccess = this::onPhotoCaptureSuccess,
            onPhotoCaptureFailed = this::onPhotoCaptureFailed
        )
    )
    val cameraState: StateFlow<CameraState> = _cameraState

    private val _events = MutableSharedFlow<PhotoCheckCameraEvent>()
    val events: SharedFlow<PhotoCheckCameraEvent> = _events

    /**
     * Logging and the emit both run inside the coroutine. The exception is only logged; the event
     * carries a fixed string resource as its message.
     */
    fun onPhotoCaptureFailed(exception: Throwable) {
        viewModelScope.launch {
            Logger.error(exception, "📍 Photo capture failed")
            _events.emit(PhotoCheckCameraEvent.Error(errorMessage = StringResources.photoCaptureFailed))
        }
    }

    fun onPhotoCaptureSuccess() {
        viewModelScope.launch {
            _events.emit(PhotoCheckCameraEvent.PhotoCaptureSuccess)
        }
    }

    companion object
}
