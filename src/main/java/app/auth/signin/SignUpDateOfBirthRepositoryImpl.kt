/*
 * Implements the date-of-birth onboarding step by turning two sign-up API calls into cold flows
 * that each emit one value. Each call goes through signUpApiCallHandler, which hands headers to
 * the lambda and returns an authenticated result. A when over that result's three cases turns it
 * into the step's own status or submission result. Nothing runs until a flow is collected. Then a
 * config line is logged first, and the work runs on the injected dispatcher.
 */
package app.auth.signin

import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import app.network3.logConfig
import auth.onboarding.DateOfBirthStep
import auth.onboarding.DateOfBirthStep.DateOfBirthResult
import auth.onboarding.DateOfBirthStep.DateOfBirthResult.Error as ErrorResult
import auth.onboarding.DateOfBirthStep.DateOfBirthResult.InvalidAuthToken as InvalidAuthTokenResult
import auth.onboarding.DateOfBirthStep.DateOfBirthResult.Success as SuccessResult
import auth.onboarding.DateOfBirthStep.StatusResult
import auth.onboarding.DateOfBirthStep.StatusResult.Error as ErrorStatus
import auth.onboarding.DateOfBirthStep.StatusResult.InvalidAuthToken as InvalidAuthTokenStatus
import auth.onboarding.DateOfBirthStep.StatusResult.Success as SuccessStatus
import authentication.RemoteSignUpDateOfBirthPostRequest
import authentication.SignUpApi
import authentication.data.SignUpApiCallHandler
import java.time.LocalDate
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import authentication.data.RemoteSignUpResponseMapper

/**
 * [SignUpDateOfBirthRepositoryImpl] is the [DateOfBirthStep] implementation that
 * interacts with the [SignUpApi].
 */
internal class SignUpDateOfBirthRepositoryImpl(
    private val signUpApi: SignUpApi,
    private val signUpApiCallHandler: SignUpApiCallHandler,
    private val remoteSignUpResponseMapper: RemoteSignUpResponseMapper,
    private val signUpSupportProvider: SignUpSupportProvider,
    private val defaultDispatcher: CoroutineDispatcher,
) : DateOfBirthStep {
    /**
     * Each collection sends the GET request again and emits exactly one StatusResult before
     * completing.
     */
    override fun observeStatus(): Flow<StatusResult> =
        flow<StatusResult> {
            // This when is used as an expression with no else branch, so it must cover every
            // result case. Only success carries data: the description from the response body.
            val status = when (
                val response = signUpApiCallHandler { headers ->
                    signUpApi.getSignUpDateOfBirth(
                        defaultHeaders = headers.defaultHeaders,
                        authorizationHeader = headers.authorizationHeaderValue,
                    )
                }
            ) {
                is InvalidAuthToken -> InvalidAuthTokenStatus
                is AuthenticatedApiError -> ErrorStatus
                is AuthenticatedSuccess -> SuccessStatus(response.response.description)
            }
            emit(status)
        }.onStart {
            // onStart runs before the flow block for every collector, so the log line always comes
            // before the request. Because flowOn comes after it, the log also runs on
            // defaultDispatcher.
            logger.logConfig("🔓 Get the sign up date of birth step details from the remote API")
        }.flowOn(defaultDispatcher)

    /**
     * The supported lists from signUpSupportProvider are read when the flow is collected, not when
     * this method is called.
     */
    override fun submitDateOfBirth(dateOfBirth: LocalDate): Flow<DateOfBirthResult> =
        flow<DateOfBirthResult> {
            // Invalid token and API error map to data-free results. A success response goes
            // through remoteSignUpResponseMapper to become the sign-up status.
            val result = when (
                val response = signUpApiCallHandler { headers ->
                    signUpApi.postSignUpDateOfBirth(
                        defaultHeaders = headers.defaultHeaders,
                        authorizationHeader = headers.authorizationHeaderValue,
                        request = RemoteSignUpDateOfBirthPostRequest(
                            dateOfBirth = dateOfBirth,
                            supportedFlows = signUpSupportProvider.supportedMimeTypes,
                            supportedSteps = signUpSupportProvider.supportedFileTypes,
                        )
                    )
                }
            ) {
                is InvalidAuthToken -> InvalidAuthTokenResult
                is AuthenticatedApiError -> ErrorResult
                is AuthenticatedSuccess -> SuccessResult(
                    signUpStatus = remoteSignUpResponseMapper.map(response.response),
                )
            }
            // This is the only emission, so collectors get one result and then completion.
            emit(result)
        }.onStart {
            logger.logConfig("🔓 Submit the sign up date of birth step to the remote API")
        }.flowOn(defaultDispatcher)

    private companion object {
        // The logger is named by the simple class name and is shared by every instance.
        val logger: Logger = Logger.getLogger(SignUpDateOfBirthRepositoryImpl::class.java.simpleName)
    }
}
