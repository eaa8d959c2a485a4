package app.onboarding

import androidx.annotation.StringRes
import com.ixsafen.android.sdk.capture.ui.options.FlowStep

sealed interface CaptureAction {
    /**
     * Holds the SDK token plus the Ixsafen flow steps to run.
     */
    data class StartCapture(
        val sdkToken: String,
        val captureFlowSteps: List<FlowStep>,
    ) : CaptureAction
    data class Error(@StringRes val errorMessage: Int) : CaptureAction
}
