/*
 * Describes phone verification in three steps: load the supported country codes with a
 * description, request a code for a device, country and number, then submit the code with those
 * same values. Each step returns a Flow of a sealed state. A successful request reports the
 * expected code length, and a successful verification yields a phone number token.
 */
package auth.onboarding

import app.user2.SupportedCountry
import app.user2.SupportedCountryCode
import kotlinx.coroutines.flow.Flow

/**
 * Repository managing phone verification state
 */
interface PhoneVerificationRepository {

    /**
     * Country codes supported with a description to build phone number.
     */
    fun observeCountryCodes(): Flow<CountryCodesState>

    /**
     * Request verification code state
     */
    fun requestVerificationCode(
        deviceId: String,
        country: SupportedCountry,
        phoneNumber: String
    ): Flow<VerificationRequestState>

    /**
     * Takes the same deviceId, country and phoneNumber as requestVerificationCode plus the
     * received code, so callers must hold on to those values between the two calls.
     */
    fun verifyPhoneNumber(
        deviceId: String,
        country: SupportedCountry,
        phoneNumber: String,
        verificationCode: String
    ): Flow<VerifyCodeState>

    sealed interface CountryCodesState {

        data class CountryCodesSuccess(
            val supportedCountryCodes: List<SupportedCountryCode>,
            val description: String
        ) : CountryCodesState {
            override fun toString(): String {
                return "Success(supportedCountryCodes=$supportedCountryCodes, description=$description)"
            }
        }

        data object CountryCodesError : CountryCodesState {
            override fun toString(): String {
                return "Error"
            }
        }
    }

    sealed interface VerificationRequestState {
        data class VerificationRequestSuccess(val verificationCodeLength: Int) : VerificationRequestState {
            override fun toString(): String {
                return "Success(verificationCodeLength=$verificationCodeLength)"
            }
        }

        data object VerificationRequestError : VerificationRequestState {
            override fun toString(): String {
                return "Error"
            }
        }

        /**
         * Unlike VerificationRequestError, this carries an errorMessage, and it prints as
         * InvalidRequest(errorMessage=...) rather than under its class name.
         */
        data class VerificationRequestInvalid(val errorMessage: String) : VerificationRequestState {
            override fun toString(): String {
                return "InvalidRequest(errorMessage=$errorMessage)"
            }
        }
    }

    sealed interface VerifyCodeState {

        data class VerifyCodeSuccess(val phoneNumberToken: String) : VerifyCodeState {
            override fun toString(): String {
                return "Success(phoneNumberToken=$phoneNumberToken)"
            }
        }

        data object VerifyCodeError : VerifyCodeState {
            override fun toString(): String {
                return "Error"
            }
        }

        /**
         * Carries no message, unlike VerificationRequestInvalid, so callers have no text from this
         * state to display.
         */
        data object VerifyCodeInvalidRequest : VerifyCodeState {
            override fun toString(): String {
                return "InvalidRequest"
            }
        }
    }
}
