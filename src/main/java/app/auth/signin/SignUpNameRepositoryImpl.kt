/*
 * Runs the sign-up name step against the remote API. One method posts a first and last name, and
 * the other reads back the step's current details. Each method wraps one API call in
 * signUpApiCallHandler, which supplies the default and authorization headers and returns an
 * AuthenticatedApiResult. Each method then maps that result to a NameStep result and emits one
 * value. The flows are cold, so every collection makes a fresh request, with a log line at start
 * and the work shifted onto the injected dispatcher.
 */
package app.auth.signin

import api.talvenor.common.RemoteGenericError400Response
import app.network.JsonConfig
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network3.logConfig
import auth.onboarding.NameStep
import authentication.SignUpApi
import authentication.RemoteSignUpNamePostRequest
import authentication.data.RemoteSignUpResponseMapper
import authentication.data.SignUpApiCallHandler
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * Holds only constructor-injected collaborators and no mutable state, so the two methods share
 * nothing but the handler, API and logger.
 */
class SignUpNameRepositoryImpl(
    private val signUpApi: SignUpApi,
    private val signUpApiCallHandler: SignUpApiCallHandler,
    private val remoteSignUpResponseMapper: RemoteSignUpResponseMapper,
    private val signUpSupportProvider: SignUpSupportProvider,
    private val defaultDispatcher: CoroutineDispatcher
) : NameStep {
    /**
     * The headers come from the handler rather than from the caller, and the request also carries
     * two values taken from signUpSupportProvider alongside the names.
     */
    override fun submitName(
        firstName: String,
        lastName: String
    ): Flow<NameStep.NameSubmitResult> {
        return flow<NameStep.NameSubmitResult> {
            val apiResult = signUpApiCallHandler { headers ->
                signUpApi.postSignUpName(
                    defaultHeaders = headers.defaultHeaders,
                    authorizationHeader = headers.authorizationHeaderValue,
                    request = RemoteSignUpNamePostRequest(
                        firstName = firstName,
                        lastName = lastName,
                        supportedFlows = signUpSupportProvider.supportedMimeTypes,
                        supportedSteps = signUpSupportProvider.supportedFileTypes,
                    )
                )
            }

            // Outcomes map as follows: a rejected token passes through as InvalidAuthToken, a
            // success wraps the mapped status, an HTTP 400 with a readable message becomes
            // InvalidRequest, and every other error becomes Error.
            val result = when (apiResult) {
                is AuthenticatedApiResult.InvalidAuthToken -> {
                    NameStep.NameSubmitResult.InvalidAuthToken
                }

                is AuthenticatedApiResult.AuthenticatedApiError -> {
                    when (apiResult) {
                        is AuthenticatedApiResult.AuthenticatedApiError.HttpError -> {
                            when (apiResult.code) {
                                // A bad request may carry a message to show in its error body
                                400 -> {
                                    val errorResponse =
                                        runCatching<RemoteGenericError400Response> {
                                            // A null errorBody throws inside runCatching, as does
                                            // malformed or mismatched JSON, so both end as null
                                            // here and fall to Error. For example, a 400 whose
                                            // body decodes with message "x" yields
                                            // InvalidRequest("x"), while a 500 yields Error.
                                            JsonConfig.json.decodeFromString<RemoteGenericError400Response>(apiResult.errorBody!!)
                                        }.getOrNull()
                                    val message = errorResponse?.message
                                    if (message != null) {
                                        NameStep.NameSubmitResult.InvalidRequest(message)
                                    } else {
                                        NameStep.NameSubmitResult.Error
                                    }
                                }

                                else -> {
                                    NameStep.NameSubmitResult.Error
                                }
                            }
                        }

                        else -> {
                            NameStep.NameSubmitResult.Error
                        }
                    }
                }

                is AuthenticatedApiResult.AuthenticatedSuccess -> {
                    // Only the mapper decides how the raw response becomes a sign-up status; this
                    // branch adds nothing else.
                    NameStep.NameSubmitResult.Success(
                        signUpStatus = remoteSignUpResponseMapper.map(apiResult.response)
                    )
                }
            }
            emit(result)
        }.onStart { logger.logConfig("🔓 Submit the sign up name step to the remote API") }
            .flowOn(defaultDispatcher)
    }

    /**
     * Unlike submitName, this method never inspects HTTP codes: every AuthenticatedApiError
     * collapses to a plain Error, with no InvalidRequest case.
     */
    override fun observeStatus(): Flow<NameStep.NameResult> {
        return flow<NameStep.NameResult> {
            val apiResult = signUpApiCallHandler { headers ->
                signUpApi.getSignUpName(
                    defaultHeaders = headers.defaultHeaders,
                    authorizationHeader = headers.authorizationHeaderValue,
                )
            }

            val nameResult = when (apiResult) {
                is AuthenticatedApiResult.AuthenticatedApiError -> NameStep.NameResult.Error
                is AuthenticatedApiResult.InvalidAuthToken -> NameStep.NameResult.InvalidAuthToken
                is AuthenticatedApiResult.AuthenticatedSuccess -> {
                    // Copies the three fields straight from the response into the success result
                    // without checking or reshaping them.
                    apiResult.response.let { signUpNameResponse ->
                        NameStep.NameResult.Success(
                            lastNameDescription = signUpNameResponse.lastNameDescription,
                            firstName = signUpNameResponse.firstName,
                            lastName = signUpNameResponse.lastName
                        )
                    }
                }
            }
            emit(nameResult)
        }.onStart { logger.logConfig("🔓 Get the sign up name step details from the remote API") }
            .flowOn(defaultDispatcher)
    }

    companion object {
        /**
         * The logger is named by the simple class name and is shared by both flows.
         */
        private val logger = Logger.getLogger(SignUpNameRepositoryImpl::class.java.simpleName)
    }
}
