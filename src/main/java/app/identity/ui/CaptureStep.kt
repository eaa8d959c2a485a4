/*
 * Lists as one sealed type every step a capture screen can be in, so an exhaustive `when` over a
 * value must handle each case; only the document capture, completion, pending check and error
 * steps carry data.
 */
package app.identity.ui

import app.identitycheck.IdentityCheckRoute
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.ui.options.FlowStep
import app.identity2.SdkToken

sealed interface CaptureStep {
    data object NameStep : CaptureStep
    data object DocumentTypeStep : CaptureStep
    data class DocumentCaptureStep(
        val sdkToken: SdkToken,
        val flowSteps: List<FlowStep>,
        val documentTypes: List<DocumentType>,
    ) : CaptureStep
    data class CompletionStep(val withFaceCapture: Boolean) : CaptureStep
    data object SuccessStep : CaptureStep
    data class PendingIdentityCheckStep(
        val navigationInput: IdentityCheckRoute.PendingIdentityCheckInput,
    ) : CaptureStep
    /**
     * The message is nullable, so a consumer must handle an error step with no text.
     */
    data class Error(val localizedErrorMessage: String?) : CaptureStep
}
