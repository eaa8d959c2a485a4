package app.auth.signin

import api.talvenor.common.ErrorResponse
import api.talvenor.common.RemotePhoneNumber
import app.menu.RemoteSignUpResponseMapper
import app.network.JsonConfig
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError.HttpError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import app.user2.RawPhoneNumber
import app.user2.SupportedCountry
import app.user2.SupportedCountryCode
import auth.onboarding.PhoneStep
import auth.onboarding.PhoneStep.CountryCodesResult
import auth.onboarding.PhoneStep.PhoneSubmitResult
import auth.onboarding.PhoneStep.VerificationResult
import authentication.RemotePhoneNumberSubmissionRequest
import authentication.RemotePhoneNumberSubmissionResponse
import authentication.RemoteSignUpPhoneNumberCodeRequest
import authentication.RemoteSupportedCountry
import authentication.SignUpApi
import authentication.data.SignUpApiCallHandler
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * Each method returns a cold flow that emits exactly one result, so the remote call runs again on
 * every collection.
 */
class SignUpPhoneNumberRepositoryImpl(
    private val signUpApi: SignUpApi,
    private val signUpApiCallHandler: SignUpApiCallHandler,
    private val remoteSignUpResponseMapper: RemoteSignUpResponseMapper,
    private val signUpSupportProvider: SignUpSupportProvider,
    private val defaultDispatcher: CoroutineDispatcher,
) : PhoneStep {

    override fun getPhoneNumberDetails(): Flow<CountryCodesResult> = flow<CountryCodesResult> {

        val apiResult = signUpApiCallHandler.signUp { authenticationHeaders ->
            signUpApi.getSignUpPhoneNumber(
                headers = authenticationHeaders.defaultHeaders,
                authorization = authenticationHeaders.authorizationHeaderValue
            )
        }

        val result = when (apiResult) {
            is InvalidAuthToken -> CountryCodesResult.InvalidAuthTokenResult

            is AuthenticatedApiError -> CountryCodesResult.ErrorResult

            is AuthenticatedSuccess -> {
                val phoneData = apiResult.response
                CountryCodesResult.SuccessResult(
                    countryCodes = phoneData.supportedCountries.map { toCountry(it) },
                    phoneTitle = phoneData.description,
                    details = phoneData.phoneNumber?.let { toPhoneNumberDetails(it) }
                )
            }
        }

        emit(result)
    }.onStart {
        logger.config("\uD83D\uDD13 Get the sign up phone number details from the remote API")
    }.flowOn(defaultDispatcher)

    override fun submitPhoneNumber(
        deviceId: String,
        country: SupportedCountry,
        phoneNumber: String
    ): Flow<PhoneSubmitResult> = flow<PhoneSubmitResult> {
        val apiResult = signUpApiCallHandler.signUp { headers ->
            signUpApi.postSignUpPhoneNumber(
                headers = headers.defaultHeaders,
                authorization = headers.authorizationHeaderValue,
                body = RemotePhoneNumberSubmissionRequest(
                    deviceId = deviceId,
                    countryCode = country.code,
                    phoneNumber = phoneNumber,
                )
            )
        }
        emit(toSubmitResult(apiResult))
    }.onStart {
        logger.config(
            "\uD83D\uDD13 Request the sign up phone number verification code from the remote API"
        )
    }.flowOn(defaultDispatcher)

    override fun submitPhoneNumberVerificationCode(
        deviceId: String,
        country: SupportedCountry,
        phoneNumber: String,
        verificationCode: String
    ): Flow<VerificationResult> = flow<VerificationResult> {

        val apiResult = signUpApiCallHandler.signUp { headers ->
            signUpApi.postSignUpPhoneNumberCode(
                headers = headers.defaultHeaders,
                authorization = headers.authorizationHeaderValue,
                body = RemoteSignUpPhoneNumberCodeRequest(
                    deviceId = deviceId,
                    countryCode = country.code,
                    phoneNumber = phoneNumber,
                    verificationCode = verificationCode,
                    supportedMimeTypes = signUpSupportProvider.supportedMimeTypes,
                    supportedFileTypes = signUpSupportProvider.supportedFileTypes
                )
            )
        }

        val result = when (apiResult) {
            is InvalidAuthToken -> VerificationResult.InvalidAuthTokenResult

            is HttpError ->
                if (apiResult.code == 400) {
                    VerificationResult.InvalidRequestResult
                } else {
                    VerificationResult.ErrorResult
                }

            is AuthenticatedApiError -> VerificationResult.ErrorResult

            is AuthenticatedSuccess -> VerificationResult.SuccessResult(
                remoteSignUpResponseMapper.toSignUpStatus(apiResult.response)
            )
        }

        emit(result)
    }.onStart {
        logger.config("\uD83D\uDD13 Submit the sign up phone number verification code to the remote API")
    }.flowOn(defaultDispatcher)

    private fun toPhoneNumberDetails(phoneNumber: RemotePhoneNumber): RawPhoneNumber {
        return RawPhoneNumber(
            country = SupportedCountryCode(
                code = phoneNumber.countryCode,
                countryNumber = phoneNumber.countryNumber
            ),
            phoneNumber = phoneNumber.userNumber.toString()
        )
    }

    private fun toCountry(country: RemoteSupportedCountry): SupportedCountryCode {
        return SupportedCountryCode(
            code = country.countryCode,
            countryNumber = country.dialingCode
        )
    }

    private fun toSubmitResult(
        apiResult: AuthenticatedApiResult<RemotePhoneNumberSubmissionResponse>
    ): PhoneSubmitResult {
        return when (apiResult) {
            is InvalidAuthToken -> PhoneSubmitResult.InvalidAuthTokenResult

            is AuthenticatedApiError -> toErrorResult(apiResult)

            is AuthenticatedSuccess -> PhoneSubmitResult.SuccessResult(
                apiResult.response.codeLength
            )
        }
    }

    private fun toErrorResult(error: AuthenticatedApiError): PhoneSubmitResult {
        // Only 422 and 429 carry a readable error message; every other failure, including other
        // HTTP codes, becomes a plain ErrorResult.
        return if (error is HttpError && (error.code == 422 || error.code == 429)) {
            // A missing error body makes the non-null assertion throw inside runCatching, so it
            // ends as null just like malformed JSON and falls back to ErrorResult instead of
            // crashing the flow.
            val errorResponse = runCatching {
                JsonConfig.json.decodeFromString<ErrorResponse>(error.errorBody!!)
            }.getOrNull()

            if (errorResponse == null) {
                PhoneSubmitResult.ErrorResult
            } else {
                PhoneSubmitResult.InvalidRequestResult(errorResponse.errorMessage)
            }
        } else {
            PhoneSubmitResult.ErrorResult
        }
    }

    companion object {
        private val logger =
            Logger.getLogger(SignUpPhoneNumberRepositoryImpl::class.java.simpleName)
    }
}
