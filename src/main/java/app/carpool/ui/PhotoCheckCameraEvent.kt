package app.carpool.ui

import androidx.annotation.StringRes

/** The outcome of a photo capture on the photo check's camera screen. */
sealed interface PhotoCheckCameraEvent {
    /** The photo is in the capture's output file. */
    data object PhotoCaptureSuccess : PhotoCheckCameraEvent

    /** The capture failed; [messageRes] tells the user. */
    data class PhotoCaptureFailed(@StringRes val messageRes: Int) : PhotoCheckCameraEvent
}
