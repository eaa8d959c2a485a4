package auth.onboarding

import app.user2.PhoneNumber
import app.user2.SignUpState
import app.user2.SupportedCountry
import app.user2.SupportedCountryCode
import kotlinx.coroutines.flow.Flow

/** Interface that defines the features of the phone step. */
public interface PhoneStep {

  /** Provides a [Flow] representing the state of the phone step. */
  public fun observeStatus(): Flow<CountryCodesResult>

  /** Submits the [country], [phoneNumber] and [deviceId] to request a verification code. */
  public fun submitPhoneNumber(
    deviceId: String,
    country: SupportedCountry,
    phoneNumber: String,
  ): Flow<PhoneSubmitResult>

  /** Submits the [country], [phoneNumber], [verificationCode] and [deviceId]. */
  public fun submitVerificationCode(
    deviceId: String,
    country: SupportedCountry,
    phoneNumber: String,
    verificationCode: String,
  ): Flow<VerificationResult>

  /** Represents the current state of the phone step. */
  public sealed interface CountryCodesResult {
    /** The auth token is invalid. */
    public data object InvalidAuthToken : CountryCodesResult

    /** There was a problem getting the status. */
    public data object Error : CountryCodesResult

    /** The status was retrieved successfully. */
    public data class Success(
      public val supportedCountryCodes: List<SupportedCountryCode>,
      public val description: String,
      public val phoneNumber: PhoneNumber?,
    ) : CountryCodesResult
  }

  /** Represents the result of submitting the phone number. */
  public sealed interface PhoneSubmitResult {
    /** The auth token is invalid. */
    public data object InvalidAuthToken : PhoneSubmitResult

    /** There was a problem submitting the phone number. */
    public data object Error : PhoneSubmitResult

    /** The phone number was submitted successfully and the verification code length is [verificationCodeLength]. */
    public data class Success(
      public val verificationCodeLength: Int,
    ) : PhoneSubmitResult

    /** The phone number was invalid, the error message is [errorMessage]. */
    public data class InvalidRequest(
      public val errorMessage: String,
    ) : PhoneSubmitResult
  }

  /** Represents the result of submitting the verification code. */
  public sealed interface VerificationResult {
    /** The auth token is invalid. */
    public data object InvalidAuthToken : VerificationResult

    /** There was a problem submitting the verification code. */
    public data object Error : VerificationResult

    /** The verification code was invalid. */
    public data object InvalidRequest : VerificationResult

    /** The verification code was successfully submitted and the next step is [signUpStatus]. */
    public data class Success(public val signUpStatus: SignUpState) : VerificationResult
  }
}
