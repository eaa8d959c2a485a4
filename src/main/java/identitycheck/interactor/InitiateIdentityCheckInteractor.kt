/*
 * Starts face capture through IdentityVerifier, passing withFaceCapture through unchanged, and
 * turns its CaptureResult into InitiateResult. A completed capture gives Pending rather than a
 * final outcome, and a cancellation gives Rejected.
 */
package identitycheck.interactor

import app.identity3.IdentityVerifier

class InitiateIdentityCheckInteractor(
  private val applicantRepository: IdentityVerifier
) {
  sealed interface InitiateResult {
    object Failed : InitiateResult

    object Rejected : InitiateResult

    data class LocalizedErrorMessage(val localizedErrorMessage: String) :
      InitiateResult

    object Pending : InitiateResult
  }

  suspend operator fun invoke(withFaceCapture: Boolean): InitiateResult =
    when (
      val initiateResult =
        applicantRepository.startFaceCapture(withFaceCapture)
    ) {
      is IdentityVerifier.CaptureResult.Error -> {
        // A message such as " x " is kept as "x", while a null or whitespace-only message gives
        // Failed instead.
        if (initiateResult.localizedErrorMessage.isNullOrBlank().not()) {
          InitiateResult.LocalizedErrorMessage(
            initiateResult.localizedErrorMessage.trim()
          )
        } else {
          InitiateResult.Failed
        }
      }

      is IdentityVerifier.CaptureResult.Cancelled -> {
        InitiateResult.Rejected
      }

      is IdentityVerifier.CaptureResult.Completed -> {
        InitiateResult.Pending
      }
    }
}
