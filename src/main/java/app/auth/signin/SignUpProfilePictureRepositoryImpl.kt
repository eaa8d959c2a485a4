package app.auth.signin

import app.network.EdgeApiCallHandler.AuthenticatedApiResult
import app.network3.logConfig
import auth.onboarding.SignUpStates
import authentication.RemoteSignUpProfilePictureGetResponse
import authentication.SignUpApi
import authentication.SignUpSupportedFlowsRequest
import authentication.data.SignUpApiCallHandler
import authentication.mapper.RemoteSignUpResponseMapper
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * Exposes the profile picture sign-up step as cold flows. Each collection makes one new API call
 * and emits exactly one result.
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
     * flowOn below runs the request and the onStart log on defaultDispatcher. The collector keeps
     * its own context.
     */
    override fun signUpResults(): Flow<SignUpStates.SignUpResult> = flow {
        // This when is used as a value, so it must cover every AuthenticatedApiResult case. A new
        // case stops compilation until it is mapped here.
        val signUpResult = when (
            val result = signUpApiCallHandler.signUp {
                // The supported lists are read from the provider on every call, so each request
                // gets newly built lists.
                signUpApi.postSignUpProfilePicture(
                    apiHeaders = it.defaultHeaders(),
                    token = it.authorizationHeaderValue(),
                    supportedFlow = SignUpSupportedFlowsRequest(
                        supportedFormatFlows = signUpSupportProvider.supportedMimeTypes,
                        supportedDocumentTypes = signUpSupportProvider.supportedFileTypes,
                    )
                )
            }
        ) {
            is AuthenticatedApiResult.InvalidAuthToken -> {
                SignUpStates.SignUpResult.SignUpInvalidToken
            }
            is AuthenticatedApiResult.AuthenticatedApiError -> {
                SignUpStates.SignUpResult.SignUpError
            }
            is AuthenticatedApiResult.AuthenticatedSuccess -> {
                SignUpStates.SignUpResult.SignUpSuccess(
                    remoteSignUpResponseMapper.map(result.response)
                )
            }
        }
        emit(signUpResult)
    }
        .onStart {
            // Runs before the request on every collection, so each call is logged even if it
            // fails.
            logConfig(logger, "🔓 Submit the sign up profile picture step to the remote API")
        }
        .flowOn(defaultDispatcher)

    override fun profileResults(): Flow<SignUpStates.ProfileResult> = flow {
        val stepDetailsResult = when (
            val result = signUpApiCallHandler.signUp {
                signUpApi.getSignUpProfilePicture(
                    apiHeaders = it.defaultHeaders(),
                    token = it.authorizationHeaderValue()
                )
            }
        ) {
            is AuthenticatedApiResult.InvalidAuthToken -> {
                SignUpStates.ProfileResult.ProfileInvalidToken
            }
            is AuthenticatedApiResult.AuthenticatedApiError -> {
                SignUpStates.ProfileResult.ProfileError
            }
            is AuthenticatedApiResult.AuthenticatedSuccess -> {
                result.response.mapStepDetails()
            }
        }

        emit(stepDetailsResult)
    }
        .onStart {
            logConfig(logger, "🔓 Get the sign up profile picture step details from the remote API")
        }
        .flowOn(defaultDispatcher)

    /**
     * Copies the fields one to one, with firstName going into firstNames.
     */
    private fun RemoteSignUpProfilePictureGetResponse.mapStepDetails(): SignUpStates.ProfileResult =
        SignUpStates.ProfileResult.ProfileSuccess(
            firstNames = firstName,
            age = age,
            criteria = criteria,
        )
}
