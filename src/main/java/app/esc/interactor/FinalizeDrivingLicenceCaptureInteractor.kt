/*
 * Starts verification through the repository with the face-capture flag and turns each of its
 * three outcomes into this interactor's own result type. The `when` has no else branch, so a new
 * repository outcome must be mapped here before the code compiles again.
 */
package app.esc.interactor

import app.verification.VerificationRepository
import app.verification.VerificationRepository.VerificationStartResult

/**
 * Finalizes the driving-licence capture and maps the repository result.
 */
class FinalizeDrivingLicenceCaptureInteractor(
    private val applicantRepository: VerificationRepository,
) {
    sealed interface FinalizeResult {
        object FinalizeSuccess : FinalizeResult
        /**
         * A blank repository message arrives here as null, so a non-null message built by
         * finalizeCapture is never blank.
         */
        data class FinalizeError(val localizedErrorMessage: String?) : FinalizeResult {
            override fun toString(): String = "Error(localizedErrorMessage=$localizedErrorMessage)"
        }
        object FinalizeCancelled : FinalizeResult
    }

    /**
     * Suspends until the repository answers. For example, an Error with message " " gives
     * FinalizeError(null), while "Network down" passes through unchanged.
     */
    suspend fun finalizeCapture(
        withFaceCapture: Boolean,
    ): FinalizeResult =
        when (val result = applicantRepository.startVerification(withFaceCapture)) {
            is VerificationStartResult.VerificationSucceeded -> FinalizeResult.FinalizeSuccess
            is VerificationStartResult.Error ->
                FinalizeResult.FinalizeError(
                    result.localizedErrorMessage?.takeIf { it.isNotBlank() },
                )
            is VerificationStartResult.VerificationCancelled -> FinalizeResult.FinalizeCancelled
        }
}
