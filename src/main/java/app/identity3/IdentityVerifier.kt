/*
 * Declares suspending identity-check steps. A face capture completes, is cancelled or fails.
 * Creating an applicant yields an SdkToken, an error with an optional localized message, or a
 * dismissal.
 */
package app.identity3

import app.identity2.SdkToken

interface IdentityVerifier {
    suspend fun startFaceCapture(withFaceCapture: Boolean): CaptureResult

    suspend fun createApplicant(
        applicationId: String,
        userFirstName: String,
        userLastName: String
    ): VerifyResult

    sealed interface VerifyResult {
        data class Success(val sdkToken: SdkToken) : VerifyResult
        data class Error(val localizedErrorMessage: String?) : VerifyResult
        object Dismissed : VerifyResult
    }

    sealed interface CaptureResult {
        object Completed : CaptureResult
        object Cancelled : CaptureResult
        data class Error(val localizedErrorMessage: String?) : CaptureResult
    }
}
