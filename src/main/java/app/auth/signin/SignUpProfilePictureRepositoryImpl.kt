/*
 * Submits and fetches the profile picture step of sign-up through SignUpApi, and turns each
 * authenticated call result into a SignUpStates value. Both methods build a cold flow that runs
 * one call through signUpApiCallHandler, which hands the lambda the default headers and the
 * authorization header value. The flow then maps the call's three outcomes and emits one result.
 * Logging happens in onStart, and the work runs on the injected dispatcher.
 */
package app.auth.signin

import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network3.logConfig
import auth.onboarding.SignUpStates
import authentication.RemoteSignUpProfilePictureGetResponse
import authentication.SignUpApi
import authentication.RemoteSignUpProfilePictureRequest
import authentication.data.SignUpApiCallHandler
import authentication.data.RemoteSignUpResponseMapper
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * Collaborators come in through the constructor and every property is a val, so one instance can
 * serve any number of collections.
 */
class SignUpProfilePictureRepositoryImpl(
    private val signUpApi: SignUpApi,
    private val signUpApiCallHandler: SignUpApiCallHandler,
    private val remoteSignUpResponseMapper: RemoteSignUpResponseMapper,
    private val signUpSupportProvider: SignUpSupportProvider,
    private val defaultDispatcher: CoroutineDispatcher,
) : SignUpStates {

    companion object {
        private val logger = Logger.getLogger(SignUpProfilePictureRepositoryImpl::class.java.simpleName)
    }

    /**
     * The flow is cold, so nothing is sent until it is collected, and every new collector triggers
     * a fresh POST.
     */
    override fun signUpResults(): Flow<SignUpStates.SignUpResult> = flow<SignUpStates.SignUpResult> {
        val signUpResult = when (
            val result = signUpApiCallHandler {
                // The request lists are read from the provider on each call, with
                // supportedMimeTypes filling supportedFlows and supportedFileTypes filling
                // supportedSteps.
                signUpApi.postSignUpProfilePicture(
                    defaultHeaders = it.defaultHeaders,
                    authorizationHeader = it.authorizationHeaderValue,
                    request = RemoteSignUpProfilePictureRequest(
                        supportedFlows = signUpSupportProvider.supportedMimeTypes,
                        supportedSteps = signUpSupportProvider.supportedFileTypes,
                    )
                )
            }
        ) {
            is AuthenticatedApiResult.InvalidAuthToken -> {
                // Kept apart from Error so collectors can react to an invalid token on its own.
                SignUpStates.SignUpResult.InvalidAuthToken
            }
            is AuthenticatedApiResult.AuthenticatedApiError -> {
                SignUpStates.SignUpResult.Error
            }
            is AuthenticatedApiResult.AuthenticatedSuccess -> {
                SignUpStates.SignUpResult.Success(
                    remoteSignUpResponseMapper.map(result.response)
                )
            }
        }
        // There is one emission per collection, and the flow then completes.
        emit(signUpResult)
    }
        .onStart {
            logger.logConfig("🔓 Submit the sign up profile picture step to the remote API")
        }
        .flowOn(defaultDispatcher)

    override fun profileResults(): Flow<SignUpStates.ProfileResult> = flow<SignUpStates.ProfileResult> {
        val stepDetailsResult = when (
            val result = signUpApiCallHandler {
                signUpApi.getSignUpProfilePicture(
                    defaultHeaders = it.defaultHeaders,
                    authorizationHeader = it.authorizationHeaderValue
                )
            }
        ) {
            is AuthenticatedApiResult.InvalidAuthToken -> {
                SignUpStates.ProfileResult.InvalidAuthToken
            }
            is AuthenticatedApiResult.AuthenticatedApiError -> {
                SignUpStates.ProfileResult.Error
            }
            is AuthenticatedApiResult.AuthenticatedSuccess -> {
                // Success bodies go through mapStepDetails below instead of the shared response
                // mapper.
                result.response.mapStepDetails()
            }
        }

        emit(stepDetailsResult)
    }
        .onStart {
            logger.logConfig("🔓 Get the sign up profile picture step details from the remote API")
        }
        .flowOn(defaultDispatcher)

    /**
     * Copies the fields one to one, with age going into ageInYears.
     */
    private fun RemoteSignUpProfilePictureGetResponse.mapStepDetails(): SignUpStates.ProfileResult =
        SignUpStates.ProfileResult.Success(
            firstName = firstName,
            ageInYears = age,
            criteria = criteria,
        )
}
