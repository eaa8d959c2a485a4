/*
 * Starts a verification in a suspending call, with or without face capture, and reports success,
 * cancellation, or an error whose localized message may be null.
 */
package app.verification

interface VerificationRepository {
    suspend fun startVerification(withFaceCapture: Boolean): VerificationStartResult

    sealed interface VerificationStartResult {
        object VerificationSucceeded : VerificationStartResult
        object VerificationCancelled : VerificationStartResult
        data class Error(val localizedErrorMessage: String?) : VerificationStartResult
    }
}
