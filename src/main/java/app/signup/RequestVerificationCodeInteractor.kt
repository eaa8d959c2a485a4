/*
 * Requests a phone verification code for sign-in or sign-up and turns each repository's states
 * into one shared SignInResult type. Both methods pass the injected device id along with the
 * country and number, and log the number when collection starts. They then map each emitted state
 * to a result and end with flowOn, so the upstream repository flow, the logging and the mapping
 * all run on the given dispatcher.
 */
package app.signup

import app.network3.logInfo
import app.user2.SupportedCountry
import auth.onboarding.PhoneStep
import auth.onboarding.PhoneStep.PhoneSubmitResult
import auth.onboarding.PhoneVerificationRepository
import auth.onboarding.PhoneVerificationRepository.VerificationRequestState
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class RequestVerificationCodeInteractor(
  private val deviceId: String,
  private val signInPhoneNumberRepository: PhoneVerificationRepository,
  private val signUpPhoneNumberRepository: PhoneStep,
  private val defaultDispatcher: CoroutineDispatcher,
) {

  /**
   * Sign-in states have no invalid-token case, so this path never yields InvalidAuthToken; on
   * success verificationCodeLength is copied into codeLength.
   */
  fun requestSignInCode(country: SupportedCountry, phoneNumber: String): Flow<SignInResult> =
    signInPhoneNumberRepository
      .requestVerificationCode(deviceId, country, phoneNumber)
      .onStart { logger.logInfo("🔓 [Sign in] Request the verification code for phone number `{0}`", phoneNumber) }
      .map { state ->
        when (state) {
          is VerificationRequestState.VerificationRequestInvalid -> SignInResult.InvalidRequest(state.errorMessage)
          is VerificationRequestState.VerificationRequestError -> SignInResult.Error
          is VerificationRequestState.VerificationRequestSuccess -> SignInResult.Success(state.verificationCodeLength)
        }
      }
      .flowOn(defaultDispatcher)

  /**
   * Returns the same SignInResult type as sign-in, and only this path can map to InvalidAuthToken.
   */
  fun requestSignUpCode(country: SupportedCountry, phoneNumber: String): Flow<SignInResult> =
    signUpPhoneNumberRepository
      .submitPhoneNumber(deviceId, country, phoneNumber)
      .onStart { logger.logInfo("🔓 [Sign up] Request the verification code for phone number `{0}`", phoneNumber) }
      .map { state ->
        when (state) {
          is PhoneSubmitResult.InvalidAuthToken -> SignInResult.InvalidAuthToken
          is PhoneSubmitResult.InvalidRequest -> SignInResult.InvalidRequest(state.errorMessage)
          is PhoneSubmitResult.Error -> SignInResult.Error
          is PhoneSubmitResult.Success -> SignInResult.Success(state.verificationCodeLength)
        }
      }
      .flowOn(defaultDispatcher)

  /**
   * Sealed, so a when over it with no else branch must list all four cases.
   */
  sealed interface SignInResult {
    data object Error : SignInResult
    data object InvalidAuthToken : SignInResult
    data class InvalidRequest(val errorMessage: String) : SignInResult
    data class Success(val codeLength: Int) : SignInResult
  }

  companion object {
    /**
     * Shared by both methods and named by the simple class name.
     */
    private val logger = Logger.getLogger(RequestVerificationCodeInteractor::class.java.simpleName)
  }
}
