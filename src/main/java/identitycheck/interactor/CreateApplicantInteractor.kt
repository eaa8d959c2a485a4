/*
 * Creates an applicant through IdentityVerifier and turns its three-way VerifyResult into this
 * interactor's own CreateApplicantResult, so callers never handle the repository's types. Inputs
 * are trimmed before the call, and error text is kept only when it is not blank.
 */
package identitycheck.interactor

import app.identity2.SdkToken
import app.identity3.IdentityVerifier

class CreateApplicantInteractor(
  private val applicantRepository: IdentityVerifier
) {
  sealed interface CreateApplicantResult {
    object Unspecified : CreateApplicantResult

    object Unavailable : CreateApplicantResult

    data class LocalizedErrorMessage(val localizedErrorMessage: String) :
      CreateApplicantResult

    data class Success(val sdkToken: SdkToken) : CreateApplicantResult
  }

  /**
   * Each argument is trimmed first, so " Ada " reaches createApplicant as "Ada".
   */
  suspend operator fun invoke(
    applicationId: String,
    validUserFirstName: String,
    validUserLastName: String
  ): CreateApplicantResult =
    when (
      val result =
        applicantRepository.createApplicant(
          applicationId.trim(),
          validUserFirstName.trim(),
          validUserLastName.trim()
        )
    ) {
      is IdentityVerifier.VerifyResult.Success -> {
        CreateApplicantResult.Success(result.sdkToken)
      }

      is IdentityVerifier.VerifyResult.Error -> {
        // A null, empty or whitespace-only message becomes Unspecified; otherwise the message is
        // trimmed, so " Try later " is passed on as "Try later".
        if (!result.localizedErrorMessage.isNullOrBlank()) {
          CreateApplicantResult.LocalizedErrorMessage(
            result.localizedErrorMessage.trim()
          )
        } else {
          CreateApplicantResult.Unspecified
        }
      }

      is IdentityVerifier.VerifyResult.Dismissed -> {
        // A dismissed verification is reported as Unavailable, not as an error.
        CreateApplicantResult.Unavailable
      }
    }
}
