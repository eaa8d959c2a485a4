/*
 * Watches sign-up results for the profile-picture step and turns each one into a
 * SignUpProfilePictureResult. On a success it first stores the given picture URI through
 * SignUpRepository. It then hands the sign-up status to ProcessSignUpStatusInteractor to learn
 * whether another step is needed or sign-up is complete. Error and invalid-token results map to
 * plain results. The URI is used only in the success branch, and all upstream work runs on the
 * injected dispatcher.
 */
package app.signup

import app.network3.logInfo
import app.signup.ProcessSignUpStatusInteractor.ProcessResult
import app.signup.ProcessSignUpStatusInteractor.ProcessResult.Authenticated
import app.signup.ProcessSignUpStatusInteractor.ProcessResult.SignUpNecessary
import app.user2.HomeState
import app.user2.SignUpStep
import auth.onboarding.SignUpRepository
import auth.onboarding.SignUpStates
import auth.onboarding.SignUpStates.SignUpResult.Error as SignUpError
import auth.onboarding.SignUpStates.SignUpResult.InvalidAuthToken as SignUpInvalidToken
import auth.onboarding.SignUpStates.SignUpResult.Success as SignUpSuccess
import java.net.URI
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class SubmitSignUpProfilePictureStepInteractor(
  private val signUpProfilePictureRepository: SignUpStates,
  private val preferenceRepository: SignUpRepository,
  private val processSignUpStatusInteractor: ProcessSignUpStatusInteractor,
  private val defaultDispatcher: CoroutineDispatcher
) {

  /**
   * Each collection logs once, then maps every emitted result, so the picture is saved again for
   * every success the upstream emits.
   */
  operator fun invoke(profilePictureUri: URI): Flow<SignUpProfilePictureResult> =
    signUpProfilePictureRepository.signUpResults()
      .onStart {
        logger.logInfo("\uD83D\uDD13 Submit the sign up profile picture step")
      }
      .map {
        // This step has no InvalidRequest case; the when has no else branch, so a new result
        // subtype must be handled here before the code compiles.
        when (it) {
          is SignUpError -> SignUpProfilePictureResult.Error
          is SignUpInvalidToken -> SignUpProfilePictureResult.InvalidAuthToken
          is SignUpSuccess -> {
            // Remember the submitted picture before resolving the next sign-up step
            preferenceRepository.saveProfilePicture(profilePictureUri)
            // This runs after the save, so the stored picture is in place before the next step or
            // completed state is returned.
            processSignUpStatusInteractor(it.signUpStatus).toSignUpResult()
          }
        }
      }
      .flowOn(defaultDispatcher)

  sealed interface SignUpProfilePictureResult {
    data object Error : SignUpProfilePictureResult
    data object InvalidAuthToken : SignUpProfilePictureResult
    data class SignUpNecessary(val nextStep: SignUpStep) : SignUpProfilePictureResult
    data class SignUpCompleted(val nextFlow: HomeState) : SignUpProfilePictureResult
  }

  private fun ProcessResult.toSignUpResult() =
    when (this) {
      is Authenticated -> SignUpProfilePictureResult.SignUpCompleted(this.nextFlow)
      is SignUpNecessary -> SignUpProfilePictureResult.SignUpNecessary(this.nextStep)
    }

  companion object {
    private val logger = Logger.getLogger(SubmitSignUpProfilePictureStepInteractor::class.java.simpleName)
  }
}
