/*
 * Turns a submitted phone verification code into one InteractorResult, for either sign-in or
 * sign-up. Each submit method gets a cold flow from its repository. When collection starts, it
 * logs a masked copy of the code. It then maps every repository state onto InteractorResult, with
 * upstream work on the injected dispatcher. On sign-up success, ProcessSignUpStatusInteractor also
 * decides whether more sign-up steps remain. Both paths send the deviceId fixed at construction.
 */
package app.signup

import app.network3.logConfig
import app.user2.HomeState
import app.user2.SignUpStep
import app.user2.SupportedCountry
import auth.onboarding.PhoneStep
import auth.onboarding.PhoneVerificationRepository
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class PhoneVerificationCodeInteractor(
  private val deviceId: String,
  private val signInPhoneNumberRepository: PhoneVerificationRepository,
  private val signUpPhoneNumberRepository: PhoneStep,
  private val processSignUpStatusInteractor: ProcessSignUpStatusInteractor,
  private val defaultDispatcher: CoroutineDispatcher,
) {

  /**
   * Only the sign-up path yields InvalidAuthToken, SignUpNecessary or SignUpCompleted, and only
   * the sign-in path yields SignInSuccess. Error and InvalidRequest can come from either path.
   */
  sealed interface InteractorResult {
    data class SignInSuccess(val phoneNumberToken: String) : InteractorResult
    data class SignUpNecessary(val nextStep: SignUpStep) : InteractorResult
    data class SignUpCompleted(val nextFlow: HomeState) : InteractorResult
    data object InvalidAuthToken : InteractorResult
    data object InvalidRequest: InteractorResult
    data object Error: InteractorResult
  }

  fun submitSignInVerificationCode(
    country: SupportedCountry,
    phoneNumber: String,
    verificationCode: String,
  ): Flow<InteractorResult> {
    // Nothing is sent or logged until the flow is collected. flowOn runs the repository call, the
    // onStart log and the mapping on defaultDispatcher, while the collector keeps its own context.
    return signInPhoneNumberRepository.verifyPhoneNumber(
      deviceId = deviceId,
      country = country,
      phoneNumber = phoneNumber,
      verificationCode = verificationCode,
    ).onStart {
      // The code itself is masked so it never reaches the logs
      logger.logConfig("🔓 [Sign in] Submit sign in phone number verification code `{0}`", "*".repeat(verificationCode.length))
    }.map {
      // Used as an expression with no else branch, so the compiler rejects any repository state
      // left unmapped here.
      when (it) {
        is PhoneVerificationRepository.VerifyCodeState.VerifyCodeError -> InteractorResult.Error
        is PhoneVerificationRepository.VerifyCodeState.VerifyCodeInvalidRequest -> InteractorResult.InvalidRequest
        is PhoneVerificationRepository.VerifyCodeState.VerifyCodeSuccess -> InteractorResult.SignInSuccess(it.phoneNumberToken)
      }
    }.flowOn(defaultDispatcher)
  }

  fun submitSignUpVerificationCode(
    country: SupportedCountry,
    phoneNumber: String,
    verificationCode: String,
  ): Flow<InteractorResult> {
    return signUpPhoneNumberRepository.submitVerificationCode(
      deviceId = deviceId,
      country = country,
      phoneNumber = phoneNumber,
      verificationCode = verificationCode,
    ).onStart {
      // The code itself is masked so it never reaches the logs
      logger.logConfig("🔓 [Sign up] Submit sign in phone number verification code `{0}`", "*".repeat(verificationCode.length))
    }.map { result ->
      when (result) {
        is PhoneStep.VerificationResult.InvalidAuthToken -> InteractorResult.InvalidAuthToken
        is PhoneStep.VerificationResult.Error -> InteractorResult.Error
        is PhoneStep.VerificationResult.InvalidRequest -> InteractorResult.InvalidRequest
        is PhoneStep.VerificationResult.Success -> {
          // Runs once for each Success emission. The returned status picks the outcome:
          // SignUpNecessary carries the next step to show, and Authenticated becomes
          // SignUpCompleted with the home state to open.
          when (val processResult = processSignUpStatusInteractor(result.signUpStatus)) {
            is ProcessSignUpStatusInteractor.ProcessResult.SignUpNecessary -> InteractorResult.SignUpNecessary(
              nextStep = processResult.nextStep,
            )

            is ProcessSignUpStatusInteractor.ProcessResult.Authenticated -> InteractorResult.SignUpCompleted(
              nextFlow = processResult.nextFlow,
            )
          }
        }
      }
    }.flowOn(defaultDispatcher)
  }

  companion object {
    /**
     * The logger is shared by all instances. The {0} placeholder in the log messages is filled
     * with one star per character, so a six-character code logs as ******.
     */
    private val logger = Logger.getLogger(PhoneVerificationCodeInteractor::class.java.simpleName)
  }

}
