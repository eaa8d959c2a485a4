package app.carpool.ui

import java.io.File

/**
 * Data class holding the state for the photo capture camera step.
 *
 * @property captureOutputFile The file path for the captured image.
 * @property imageCaptureConfiguration Configuration for image capture.
 * @property onSuccessfulCapture A callback triggered when the photo is successfully captured.
 * @property onFailedCapture A callback triggered when the photo capture fails.
 */
data class PhotoCheckCameraUiState(
    val captureOutputFile: File,
    val imageCaptureConfiguration: ImageCaptureConfiguration,
    val onSuccessfulCapture: () -> Unit,
    val onFailedCapture: (Throwable) -> Unit
)
