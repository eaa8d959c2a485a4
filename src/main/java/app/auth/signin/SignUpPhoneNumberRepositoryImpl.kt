/*
 * Fetches the sign-up phone details, submits a phone number and then submits the received
 * verification code, each through the authenticated sign-up call handler, turning its three-way
 * result (invalid token, error, success) into the matching PhoneStep result. Each public method
 * returns a cold flow that makes its API call only when collected, emits exactly one result, logs
 * before starting and runs upstream on the injected dispatcher. The private helpers convert remote
 * country and phone models into the app's types and pick the submit outcome from HTTP error codes.
 */
package app.auth.signin

import api.talvenor.common.RemotePhoneNumber
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError.HttpError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import app.user2.PhoneNumber as RawPhoneNumber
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
import authentication.data.RemoteSignUpResponseMapper
import authentication.data.SignUpApiCallHandler
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class SignUpPhoneNumberRepositoryImpl(
    private val signUpApi: SignUpApi,
    private val signUpApiCallHandler: SignUpApiCallHandler,
    private val remoteSignUpResponseMapper: RemoteSignUpResponseMapper,
    private val signUpSupportProvider: SignUpSupportProvider,
    private val defaultDispatcher: CoroutineDispatcher,
) : PhoneStep {

    /**
     * Every collection repeats the remote call, because the flow builder runs its block again for
     * each collector.
     */
    override fun observeStatus(): Flow<CountryCodesResult> = flow<CountryCodesResult> {

        // The handler supplies the headers to the lambda and wraps the response, so this block
        // never sees raw headers or exceptions directly.
        val apiResult = signUpApiCallHandler { authenticationHeaders ->
            signUpApi.getSignUpPhoneNumber(
                defaultHeaders = authenticationHeaders.defaultHeaders,
                authorizationHeader = authenticationHeaders.authorizationHeaderValue
            )
        }

        // An invalid token is reported apart from other errors, so a caller can react to an
        // expired session separately from a failed request.
        val result = when (apiResult) {
            is InvalidAuthToken -> CountryCodesResult.InvalidAuthToken

            is AuthenticatedApiError -> CountryCodesResult.Error

            is AuthenticatedSuccess -> {
                val phoneData = apiResult.response
                // An empty supportedCountries list gives an empty code list, and a missing
                // phoneNumber stays null instead of failing.
                CountryCodesResult.Success(
                    supportedCountryCodes = phoneData.supportedCountries.map { toCountry(it) },
                    description = phoneData.description,
                    phoneNumber = phoneData.phoneNumber?.let { toPhoneNumberDetails(it) }
                )
            }
        }

        // A single emission completes the flow.
        emit(result)
    }.onStart {
        // onStart runs before the flow block, so this log line comes before the network call on
        // every collection.
        logger.config("\uD83D\uDD13 Get the sign up phone number details from the remote API")
    }.flowOn(defaultDispatcher)

    override fun submitPhoneNumber(
        deviceId: String,
        country: SupportedCountry,
        phoneNumber: String
    ): Flow<PhoneSubmitResult> = flow<PhoneSubmitResult> {
        // The country is sent only as its code; the dialing prefix is not part of the request.
        val apiResult = signUpApiCallHandler { headers ->
            signUpApi.postSignUpPhoneNumber(
                defaultHeaders = headers.defaultHeaders,
                authorizationHeader = headers.authorizationHeaderValue,
                request = RemotePhoneNumberSubmissionRequest(
                    deviceId = deviceId,
                    countryCode = country.code,
                    phoneNumber = phoneNumber,
                )
            )
        }
        // Error mapping is delegated so that the 422 and 429 handling in toErrorResult applies
        // only to this submit call.
        emit(toSubmitResult(apiResult))
    }.onStart {
        logger.config(
            "\uD83D\uDD13 Request the sign up phone number verification code from the remote API"
        )
    }.flowOn(defaultDispatcher)

    override fun submitVerificationCode(
        deviceId: String,
        country: SupportedCountry,
        phoneNumber: String,
        verificationCode: String
    ): Flow<VerificationResult> = flow<VerificationResult> {

        // Along with the code, the request declares what the client can handle, taken from
        // signUpSupportProvider at call time.
        val apiResult = signUpApiCallHandler { headers ->
            signUpApi.postSignUpPhoneNumberCode(
                defaultHeaders = headers.defaultHeaders,
                authorizationHeader = headers.authorizationHeaderValue,
                request = RemoteSignUpPhoneNumberCodeRequest(
                    deviceId = deviceId,
                    countryCode = country.code,
                    phoneNumber = phoneNumber,
                    verificationCode = verificationCode,
                    supportedFlows = signUpSupportProvider.supportedMimeTypes,
                    supportedSteps = signUpSupportProvider.supportedFileTypes
                )
            )
        }

        // HttpError must be checked before the broader AuthenticatedApiError branch; reversed, a
        // 400 would fall into the generic branch and become Error. For example, code 400 gives
        // InvalidRequest and code 500 gives Error.
        val result = when (apiResult) {
            is InvalidAuthToken -> VerificationResult.InvalidAuthToken

            is HttpError ->
                if (apiResult.code == 400) {
                    VerificationResult.InvalidRequest
                } else {
                    VerificationResult.Error
                }

            is AuthenticatedApiError -> VerificationResult.Error

            is AuthenticatedSuccess -> VerificationResult.Success(
                remoteSignUpResponseMapper.map(apiResult.response)
            )
        }

        emit(result)
    }.onStart {
        logger.config("\uD83D\uDD13 Submit the sign up phone number verification code to the remote API")
    }.flowOn(defaultDispatcher)

    /**
     * The remote user number is turned into a string with toString, and countryNumber becomes the
     * dialing code next to the country code.
     */
    private fun toPhoneNumberDetails(phoneNumber: RemotePhoneNumber): RawPhoneNumber {
        return RawPhoneNumber(
            countryCode = SupportedCountryCode(
                code = phoneNumber.countryCode,
                dialingCode = phoneNumber.countryNumber
            ),
            rawPhoneNumber = phoneNumber.userNumber.toString()
        )
    }

    /**
     * Copies the code and dialing code field by field, one entry for each supported country.
     */
    private fun toCountry(country: RemoteSupportedCountry): SupportedCountryCode {
        return SupportedCountryCode(
            code = country.countryCode,
            dialingCode = country.dialingCode
        )
    }

    /**
     * A success carries only the code length from the response, which the caller can use to size
     * the code input.
     */
    private fun toSubmitResult(
        apiResult: AuthenticatedApiResult<RemotePhoneNumberSubmissionResponse>
    ): PhoneSubmitResult {
        return when (apiResult) {
            is InvalidAuthToken -> PhoneSubmitResult.InvalidAuthToken

            is AuthenticatedApiError -> toErrorResult(apiResult)

            is AuthenticatedSuccess -> PhoneSubmitResult.Success(
                apiResult.response.codeLength
            )
        }
    }

    /**
     * Only 422 and 429 HTTP errors can carry a message back to the caller. A 422 with body "Too
     * many digits" gives InvalidRequest("Too many digits"), a 429 without a body gives Error, and
     * a 404 or any non-HTTP error gives Error.
     */
    private fun toErrorResult(error: AuthenticatedApiError): PhoneSubmitResult {
        return if (error is HttpError && (error.code == 422 || error.code == 429)) {
            // The sign-up call handler has already read the message out of the error body; a
            // missing one falls back to Error.
            val errorMessage = error.errorBody

            if (errorMessage == null) {
                PhoneSubmitResult.Error
            } else {
                PhoneSubmitResult.InvalidRequest(errorMessage)
            }
        } else {
            PhoneSubmitResult.Error
        }
    }

    companion object {
        /**
         * Named with simpleName, so the logger carries the bare class name rather than the
         * package-qualified one.
         */
        private val logger =
            Logger.getLogger(SignUpPhoneNumberRepositoryImpl::class.java.simpleName)
    }
}
