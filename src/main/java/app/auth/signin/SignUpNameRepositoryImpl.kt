package app.auth.signin

import api.talvenor.common.ErrorResponse
import app.network.JsonConfig
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network3.logConfig
import auth.onboarding.NameStep
import authentication.SignUpApi
import authentication.SignUpNameRequest
import authentication.data.RemoteSignUpResponseMapper
import authentication.data.SignUpApiCallHandler
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class SignUpNameRepositoryImpl(
    private val signUpApi: SignUpApi,
    private val signUpApiCallHandler: SignUpApiCallHandler,
    private val remoteSignUpResponseMapper: RemoteSignUpResponseMapper,
    private val signUpSupportProvider: SignUpSupportProvider,
    private val defaultDispatcher: CoroutineDispatcher
) : NameStep {
    override fun submitNameStep(
        firstName: String,
        lastName: String
    ): Flow<NameStep.NameSubmitResult> {
        // The flow is cold, so each collection sends a fresh request and emits exactly one result.
        // The onStart log runs first, and flowOn moves the log, the request and the mapping onto
        // defaultDispatcher.
        return flow {
            // The headers come from the call handler's lambda argument, so the request is built
            // inside it rather than ahead of the call.
            val apiResult = signUpApiCallHandler.signUp { headers ->
                signUpApi.postSignUpName(
                    defaultHeaders = headers.defaultHeaders,
                    authorization = headers.authorizationHeaderValue,
                    signUpNameRequest = SignUpNameRequest(
                        firstName = firstName,
                        lastName = lastName,
                        supportedMimeTypes = signUpSupportProvider.supportedMimeTypes,
                        supportedFileTypes = signUpSupportProvider.supportedFileTypes,
                    )
                )
            }

            val result = when (apiResult) {
                is AuthenticatedApiResult.InvalidAuthToken -> {
                    // This stays apart from ErrorResult so callers can tell a rejected token from
                    // a failed request.
                    NameStep.NameSubmitResult.InvalidAuthTokenResult
                }

                is AuthenticatedApiResult.AuthenticatedApiError -> {
                    when (apiResult) {
                        is AuthenticatedApiResult.AuthenticatedApiError.HttpError -> {
                            // Only a 400 has its body read. Every other HTTP code maps to
                            // ErrorResult.
                            when (apiResult.code) {
                                // A bad request may carry a message to show in its error body
                                400 -> {
                                    val errorResponse =
                                        runCatching<ErrorResponse> {
                                            // A null error body makes the !! throw. runCatching
                                            // turns that, and any decoding failure, into null, so
                                            // the 400 falls back to ErrorResult.
                                            JsonConfig.json.decodeFromString<ErrorResponse>(apiResult.errorBody!!)
                                        }.getOrNull()
                                    val message = errorResponse?.message
                                    // Only a null message falls back. An empty message string
                                    // still becomes InvalidRequestResult.
                                    if (message != null) {
                                        NameStep.NameSubmitResult.InvalidRequestResult(message)
                                    } else {
                                        NameStep.NameSubmitResult.ErrorResult
                                    }
                                }

                                else -> {
                                    NameStep.NameSubmitResult.ErrorResult
                                }
                            }
                        }

                        else -> {
                            NameStep.NameSubmitResult.ErrorResult
                        }
                    }
                }

                is AuthenticatedApiResult.AuthenticatedSuccess -> {
                    NameStep.NameSubmitResult.SuccessResult(
                        signUpResult = remoteSignUpResponseMapper.map(apiResult.response)
                    )
                }
            }
            emit(result)
        }.onStart { logger.logConfig("🔓 Submit the sign up name step to the remote API") }
            .flowOn(defaultDispatcher)
    }

    override fun getNameStepDetails(): Flow<NameStep.NameResult> {
        // This is the same cold, one-shot flow as submitNameStep. Here every API error, whatever
        // its code, maps to ErrorResult without reading a body.
        return flow {
            val apiResult = signUpApiCallHandler.signUp { headers ->
                signUpApi.getSignUpName(
                    defaultHeaders = headers.defaultHeaders,
                    authorization = headers.authorizationHeaderValue,
                )
            }

            val nameResult = when (apiResult) {
                is AuthenticatedApiResult.AuthenticatedApiError -> NameStep.NameResult.ErrorResult
                is AuthenticatedApiResult.InvalidAuthToken -> NameStep.NameResult.InvalidAuthTokenResult
                is AuthenticatedApiResult.AuthenticatedSuccess -> {
                    apiResult.response.let { signUpNameResponse ->
                        NameStep.NameResult.SuccessResult(
                            isLastNameOptional = signUpNameResponse.lastNameDescription,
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
        private val logger = Logger.getLogger(SignUpNameRepositoryImpl::class.java.simpleName)
    }
}
