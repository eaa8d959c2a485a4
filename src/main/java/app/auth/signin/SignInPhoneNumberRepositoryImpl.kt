package app.auth.signin

import api.talvenor.common.RemoteGenericError400Response
import app.network.JsonConfig
import app.network.TalveNorApiCallHandler
import app.user2.SupportedCountry
import app.user2.SupportedCountryCode
import auth.onboarding.PhoneVerificationRepository
import auth.onboarding.PhoneVerificationRepository.CountryCodesState
import auth.onboarding.PhoneVerificationRepository.CountryCodesState.CountryCodesError
import auth.onboarding.PhoneVerificationRepository.CountryCodesState.CountryCodesSuccess
import auth.onboarding.PhoneVerificationRepository.VerificationRequestState
import auth.onboarding.PhoneVerificationRepository.VerificationRequestState.VerificationRequestError
import auth.onboarding.PhoneVerificationRepository.VerificationRequestState.VerificationRequestInvalid
import auth.onboarding.PhoneVerificationRepository.VerificationRequestState.VerificationRequestSuccess
import auth.onboarding.PhoneVerificationRepository.VerifyCodeState
import auth.onboarding.PhoneVerificationRepository.VerifyCodeState.VerifyCodeError
import auth.onboarding.PhoneVerificationRepository.VerifyCodeState.VerifyCodeInvalidRequest
import auth.onboarding.PhoneVerificationRepository.VerifyCodeState.VerifyCodeSuccess
import authentication.RemotePhoneNumberSubmissionRequest
import authentication.RemotePhoneNumberSubmissionResponse
import authentication.RemoteSignInPhoneNumberCodeRequest
import authentication.RemoteSupportedCountry
import authentication.SignInApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.decodeFromString
import java.util.logging.Logger

/**
 * Implements the phone verification steps in the order the interface names them: load supported
 * countries, request a code for a number, then submit that code. Each method returns a cold flow.
 * Each collection makes one API call through talveNorApiCallHandler and emits one state once that
 * call returns.
 */
class SignInPhoneNumberRepositoryImpl(
    private val signInApi: SignInApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher,
) : PhoneVerificationRepository {

    companion object {
        /**
         * Tagged with the simple class name and shared by every instance; each call logs only at
         * config level.
         */
        private val logger = Logger.getLogger(SignInPhoneNumberRepositoryImpl::class.java.simpleName)
    }

    /**
     * On Success, every remote country is mapped through mapPhoneNumberDetails in server order,
     * and the description is passed through unchanged. Any ApiError, whatever its kind, becomes
     * CountryCodesError with no detail kept.
     */
    override fun observeCountryCodes(): Flow<CountryCodesState> = flow {
        logger.config("🔓 Get the sign in phone number details from the remote API")
        // Because of flowOn(defaultDispatcher) below, the API call and the mapping run on that
        // dispatcher, while the collector still receives the emitted state in its own context.
        emit(
            when (val result = talveNorApiCallHandler.callApi { signInApi.getSignInPhoneNumber() }) {
                is TalveNorApiCallHandler.UnauthenticatedApiResult.Success -> CountryCodesSuccess(
                    supportedCountryCodes = result.response.supportedCountries.map { it.mapPhoneNumberDetails() },
                    description = result.response.description,
                )

                is TalveNorApiCallHandler.UnauthenticatedApiResult.ApiError -> CountryCodesError
            },
        )
    }.flowOn(defaultDispatcher)

    /**
     * The country's code, not its dialing code, is sent as countryCode. The outcome is translated
     * by mapSubmitResult; for example, a success response with codeLength 6 emits
     * VerificationRequestSuccess with verificationCodeLength 6.
     */
    override fun requestVerificationCode(deviceId: String, country: SupportedCountry, phoneNumber: String): Flow<VerificationRequestState> = flow {
        logger.config("🔓 Request the sign in phone number verification code from the remote API")
        emit(
                talveNorApiCallHandler.callApi {
                    signInApi.postSignInPhoneNumber(
                        request = RemotePhoneNumberSubmissionRequest(
                            deviceId = deviceId,
                            countryCode = country.code,
                            phoneNumber = phoneNumber,
                        ),
                    )
                }.mapSubmitResult(),
        )
    }.flowOn(defaultDispatcher)

    /**
     * Sends deviceId, the country's code, the number and the entered code in one request. Success
     * emits the server's phoneNumberToken.
     */
    override fun verifyPhoneNumber(
        deviceId: String,
        country: SupportedCountry,
        phoneNumber: String,
        verificationCode: String,
    ): Flow<VerifyCodeState> = flow {
        logger.config("🔓 Submit the sign in phone number verification code to the remote API")
        emit(
            when (
                val result = talveNorApiCallHandler.callApi {
                    // HTTP 400 maps to VerifyCodeInvalidRequest. Any other HTTP status, such as
                    // 500, or any non-HTTP ApiError maps to VerifyCodeError. Unlike
                    // requestVerificationCode, this path never reads the error body.
                    signInApi.postSignInPhoneNumberCode(
                        request = RemoteSignInPhoneNumberCodeRequest(
                            deviceId = deviceId,
                            countryCode = country.code,
                            phoneNumber = phoneNumber,
                            verificationCode = verificationCode,
                        ),
                    )
                }
            ) {
                is TalveNorApiCallHandler.UnauthenticatedApiResult.Success -> VerifyCodeSuccess(result.response.phoneNumberToken)
                is TalveNorApiCallHandler.UnauthenticatedApiResult.ApiError.HttpError -> if (result.code == 400) VerifyCodeInvalidRequest else VerifyCodeError
                else -> VerifyCodeError
            },
        )
    }.flowOn(defaultDispatcher)

    /**
     * The remote countryCode goes into `code` and the remote dialingCode into `dialingCode`.
     */
    private fun RemoteSupportedCountry.mapPhoneNumberDetails() = SupportedCountryCode(
        code = this.countryCode,
        dialingCode = this.dialingCode,
    )

    // Only unprocessable-entity (422) and too-many-requests (429) responses carry a readable error message
    private fun TalveNorApiCallHandler.UnauthenticatedApiResult.ApiError.HttpError.parseErrorResponse(): VerificationRequestState = when (this.code) {
        // Both statuses share one branch. Every other status, including 400, returns
        // VerificationRequestError without looking at the body.
        422,
        429,
        -> {
            runCatching {
                // A null errorBody makes the !! throw inside runCatching, and a body that does not
                // decode as RemoteGenericError400Response also fails. In both cases getOrNull
                // gives null and the result falls back to VerificationRequestError. A 429 whose
                // body decodes with message "slow down" yields VerificationRequestInvalid("slow
                // down").
                JsonConfig.json.decodeFromString<RemoteGenericError400Response>(this.errorBody!!)
            }.getOrNull()?.let { body ->
                VerificationRequestInvalid(body.message)
            } ?: VerificationRequestError
        }

        else -> VerificationRequestError
    }

    /**
     * Only HttpError results reach parseErrorResponse. Any other ApiError kind falls to the else
     * branch and becomes VerificationRequestError.
     */
    private fun TalveNorApiCallHandler.UnauthenticatedApiResult<RemotePhoneNumberSubmissionResponse>.mapSubmitResult(): VerificationRequestState = when (val apiResponse = this) {
        is TalveNorApiCallHandler.UnauthenticatedApiResult.Success -> VerificationRequestSuccess(verificationCodeLength = apiResponse.response.codeLength)
        is TalveNorApiCallHandler.UnauthenticatedApiResult.ApiError.HttpError -> apiResponse.parseErrorResponse()
        else -> VerificationRequestError
    }
}
