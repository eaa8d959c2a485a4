/*
 * Lists the capture screen states; Loading and Initialized each carry the capture button flag,
 * while Error carries a string resource id.
 */
package app.onboarding

import androidx.annotation.StringRes

sealed interface CaptureState {
    data class Loading(val isCaptureButtonEnabled: Boolean) : CaptureState
    data class Initialized(val isCaptureButtonEnabled: Boolean) : CaptureState
    data object InvalidAuthToken : CaptureState
    data class Error(@StringRes val errorMessage: Int) : CaptureState
}
