/*
 * Submits a first and last name through the name-step repository and turns each submission result
 * into a SignUpNameResult for callers. Error, invalid-token and invalid-request results map
 * straight across. A success passes its sign-up status to ProcessSignUpStatusInteractor, whose
 * answer becomes either another required step or a completed sign-up carrying the next home state.
 * The repository flow, the start log and the mapping all run on the injected dispatcher.
 */
package app.signup

import app.network3.logInfo
import app.signup.ProcessSignUpStatusInteractor.ProcessResult
import app.signup.ProcessSignUpStatusInteractor.ProcessResult.Authenticated
import app.signup.ProcessSignUpStatusInteractor.ProcessResult.SignUpNecessary
import app.user2.HomeState
import app.user2.SignUpStep
import auth.onboarding.NameStep
import auth.onboarding.NameStep.NameSubmitResult.Error as ErrorResult
import auth.onboarding.NameStep.NameSubmitResult.InvalidAuthToken as InvalidAuthTokenResult
import auth.onboarding.NameStep.NameSubmitResult.InvalidRequest as InvalidRequestResult
import auth.onboarding.NameStep.NameSubmitResult.Success as SuccessResult
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class SubmitSignUpNameStepInteractor(
  private val signUpNameRepository: NameStep,
  private val processSignUpStatusInteractor: ProcessSignUpStatusInteractor,
  private val defaultDispatcher: CoroutineDispatcher
) {

  /**
   * The start log runs on each collection of the returned flow, before the repository's first
   * emission.
   */
  operator fun invoke(firstName: String, lastName: String): Flow<SignUpNameResult> =
    signUpNameRepository.submitName(firstName, lastName)
      .onStart {
        logger.logInfo(
          "\uD83D\uDD13 Submit the sign up name step with first/last names `{0}`/`{1}`",
          firstName,
          lastName
        )
      }
      .map {
        // This when is an expression with no else branch, so any new submit-result subtype must be
        // mapped here before the code compiles; only InvalidRequest carries its message through.
        when (it) {
          is ErrorResult -> SignUpNameResult.Error
          is InvalidAuthTokenResult -> SignUpNameResult.InvalidAuthToken
          is InvalidRequestResult -> SignUpNameResult.InvalidRequest(message = it.message)
          is SuccessResult -> processSignUpStatusInteractor(it.signUpStatus).toSignUpResult()
        }
      }
      .flowOn(defaultDispatcher)

  /**
   * SignUpNecessary and SignUpCompleted hold the next step or home state taken from the processed
   * sign-up status.
   */
  sealed interface SignUpNameResult {
    data object Error : SignUpNameResult
    data object InvalidAuthToken : SignUpNameResult
    data class InvalidRequest(val message: String) : SignUpNameResult
    data class SignUpNecessary(val nextStep: SignUpStep) : SignUpNameResult
    data class SignUpCompleted(val nextFlow: HomeState) : SignUpNameResult
  }

  /**
   * Turns the status processor's answer into this step's own result type, keeping the next step or
   * next flow unchanged.
   */
  private fun ProcessResult.toSignUpResult() =
    when (this) {
      is Authenticated -> SignUpNameResult.SignUpCompleted(this.nextFlow)
      is SignUpNecessary -> SignUpNameResult.SignUpNecessary(this.nextStep)
    }

  companion object {
    private val logger = Logger.getLogger(SubmitSignUpNameStepInteractor::class.java.simpleName)
  }
}
