/*
 * Implements the sign-up email step against a remote API. submitEmail posts the address and
 * marketing opt-out choice, and observeStatus fetches the step's current details. Each method
 * returns a cold flow. On every collection, the flow logs a message, makes one authenticated call
 * through signUpApiCallHandler on defaultDispatcher, and emits a single result mapped from the
 * AuthenticatedApiResult. An invalid token, an API error and a success each map to their own
 * result type. Only a 400 response with a decodable message becomes InvalidEmail.
 */
package app.auth.signin

import api.talvenor.common.RemoteGenericError400Response
import app.network.JsonConfig
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network3.logConfig
import auth.onboarding.EmailStep
import authentication.SignUpApi
import authentication.RemoteSignUpEmailGetResponse
import authentication.RemoteSignUpEmailPostRequest
import authentication.data.SignUpApiCallHandler
import authentication.data.RemoteSignUpResponseMapper
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.serialization.decodeFromString

class SignUpEmailRepositoryImpl(
    private val signUpApi: SignUpApi,
    private val signUpApiCallHandler: SignUpApiCallHandler,
    private val remoteSignUpResponseMapper: RemoteSignUpResponseMapper,
    private val signUpSupportProvider: SignUpSupportProvider,
    private val defaultDispatcher: CoroutineDispatcher,
) : EmailStep {
    override fun submitEmail(
        email: String,
        isMarketingEmailingOptedOut: Boolean
    ): Flow<EmailStep.EmailSubmitResult> {
        // Nothing runs until the flow is collected, and each collection sends a new POST request.
        return flow<EmailStep.EmailSubmitResult> {
            emit(
                when (
                    val apiResult = signUpApiCallHandler { headers ->
                        signUpApi.postSignUpEmail(
                            defaultHeaders = headers.defaultHeaders,
                            authorizationHeader = headers.authorizationHeaderValue,
                            request = RemoteSignUpEmailPostRequest(
                                email = email,
                                isMarketingEmailingOptedOut = isMarketingEmailingOptedOut,
                                supportedFlows = signUpSupportProvider.supportedMimeTypes,
                                supportedSteps = signUpSupportProvider.supportedFileTypes,
                            ),
                        )
                    }
                ) {
                    is AuthenticatedApiResult.InvalidAuthToken -> {
                        EmailStep.EmailSubmitResult.InvalidAuthToken
                    }

                    is AuthenticatedApiResult.AuthenticatedApiError.HttpError -> {
                        // Only the HTTP error branch looks at the status code, and a 400 is the
                        // only code treated specially.
                        when (apiResult.code) {
                            // A bad request may carry a message explaining why the email was rejected
                            400 -> {
                                // The runCatching wrapper turns a null body (where the double-bang
                                // throws) or malformed JSON into null, so neither failure escapes
                                // the flow.
                                val errorResponse = runCatching {
                                    JsonConfig.json.decodeFromString<RemoteGenericError400Response>(apiResult.errorBody!!)
                                }.getOrNull()
                                val errorMessage = errorResponse?.message
                                // A 400 whose body decodes with a message becomes InvalidEmail
                                // carrying that text. A 400 whose body has no message, or cannot
                                // be read, becomes the generic Error.
                                if (errorMessage != null) {
                                    EmailStep.EmailSubmitResult.InvalidEmail(errorMessage)
                                } else {
                                    EmailStep.EmailSubmitResult.Error
                                }
                            }

                            else -> {
                                EmailStep.EmailSubmitResult.Error
                            }
                        }
                    }

                    is AuthenticatedApiResult.AuthenticatedApiError -> {
                        // Any other API error maps to the generic Error without its details being
                        // examined.
                        EmailStep.EmailSubmitResult.Error
                    }

                    is AuthenticatedApiResult.AuthenticatedSuccess -> {
                        // The mapper converts the raw success payload into the sign-up status
                        // carried by Success.
                        EmailStep.EmailSubmitResult.Success(
                            signUpStatus = remoteSignUpResponseMapper.map(apiResult.response),
                        )
                    }
                }
            )
        }
            .onStart {
                // Because onStart is placed before flowOn, this log runs on defaultDispatcher
                // before the request, once per collection.
                logger.logConfig("\uD83D\uDD13 Submit the sign up email step to the remote API")
            }
            .flowOn(defaultDispatcher)
    }

    /**
     * Despite the name, each collection issues one GET request, emits one result and completes;
     * nothing here repeats the request.
     */
    override fun observeStatus(): Flow<EmailStep.StatusResult> {
        return flow<EmailStep.StatusResult> {
            emit(
                when (
                    val apiResult = signUpApiCallHandler { headers ->
                        signUpApi.getSignUpEmail(
                            defaultHeaders = headers.defaultHeaders,
                            authorizationHeader = headers.authorizationHeaderValue,
                        )
                    }
                ) {
                    is AuthenticatedApiResult.InvalidAuthToken -> {
                        EmailStep.StatusResult.InvalidAuthToken
                    }

                    is AuthenticatedApiResult.AuthenticatedApiError -> {
                        // Unlike submitEmail, no status code is inspected here, so a 400 also
                        // becomes the generic Error.
                        EmailStep.StatusResult.Error
                    }

                    is AuthenticatedApiResult.AuthenticatedSuccess -> {
                        // A successful response is copied into Success by the private extension
                        // below.
                        apiResult.response.toStepDetails()
                    }
                }
            )
        }.onStart {
            logger.logConfig("\uD83D\uDD13 Get the sign up email step details from the remote API")
        }.flowOn(defaultDispatcher)
    }

    /**
     * Copies the five response fields one to one into a Success result, with no transformation or
     * defaults.
     */
    private fun RemoteSignUpEmailGetResponse.toStepDetails()
            : EmailStep.StatusResult.Success {
        return EmailStep.StatusResult.Success(
            emailDescription = this.emailDescription,
            marketingEmailingOptOutLabel = this.marketingEmailingOptOutLabel,
            isMarketingEmailingOptedOut = this.isMarketingEmailingOptedOut,
            legalNotice = this.legalNotice,
            email = this.email,
        )
    }

    private companion object {
        /**
         * A single logger named after the class's simple name, shared by both flows.
         */
        private val logger = Logger.getLogger(SignUpEmailRepositoryImpl::class.java.simpleName)
    }
}
