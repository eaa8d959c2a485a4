package app.auth.signin

import app.network.TalveNorApiCallHandler
import app.network3.logConfig
import authentication.data.RemoteSignUpResponseMapper
import app.user2.SignInMethod2 as SignInMethod
import auth.onboarding.SignInRepository
import authentication.RemoteSignInMethod
import authentication.SignInApi
import authentication.SignInRequest
import java.net.URI
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * Repository that turns each sign-in operation into a cold flow emitting one state. Every API call
 * goes through talveNorApiCallHandler, whose result is either ApiError or Success, and each
 * outcome maps to one repository state. signUpSupportProvider supplies the supported lists
 * attached to every request.
 */
class SignInRepositoryImpl(
    private val signInApi: SignInApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val remoteSignUpResponseMapper: RemoteSignUpResponseMapper,
    private val signUpSupportProvider: SignUpSupportProvider,
    private val defaultDispatcher: CoroutineDispatcher
) : SignInRepository {
    /**
     * Nothing is sent until a collector subscribes, and each new collection sends a fresh sign-in
     * request.
     */
    override fun signIn(
        signInMethod: SignInMethod,
        deviceId: String,
        originUri: URI?
    ): Flow<SignInRepository.SignInState> {
        return flow {
            // The when is used as an expression, so both result subtypes must be handled. ApiError
            // carries nothing forward and simply becomes SignInError.
            val state = when (val apiResult = talveNorApiCallHandler.callApi {
                signInApi.postSignIn(signInMethod.toSignInRequest(deviceId, originUri))
            }) {
                is TalveNorApiCallHandler.UnauthenticatedApiResult.ApiError -> SignInRepository.SignInState.SignInError
                is TalveNorApiCallHandler.UnauthenticatedApiResult.Success -> {
                    // The mapper runs outside the callApi lambda, so an exception thrown while
                    // mapping propagates to the collector instead of becoming SignInError.
                    val signUpResponse =
                        remoteSignUpResponseMapper.map(apiResult.response)
                    SignInRepository.SignInState.SignInSuccess(
                        signUpResponse
                    )
                }
            }
            // One state is emitted per collection, and then the flow completes.
            emit(state)
        }
            .onStart {
                // onStart runs before the flow block, so this log line comes before the request.
                // Because flowOn comes after it, the logging also runs on defaultDispatcher.
                logger.logConfig(
                    "\uD83D\uDD13 Signing in with the following method: {0}",
                    signInMethod
                )
            }
            .flowOn(defaultDispatcher)
    }

    /**
     * Follows the same pattern as signIn: one GET per collection and one emitted state.
     */
    override fun observeSignInMethods(originUri: URI?): Flow<SignInRepository.SignInMethodsState> {
        return flow {
            val state = when (val apiResult = talveNorApiCallHandler.callApi {
                // The safe call passes null on to getSignIn when originUri is null, instead of the
                // text "null".
                signInApi.getSignIn(
                    originUri?.toString()
                )
            }) {
                is TalveNorApiCallHandler.UnauthenticatedApiResult.ApiError -> {
                    SignInRepository.SignInMethodsState.SignInMethodsError
                }
                is TalveNorApiCallHandler.UnauthenticatedApiResult.Success -> {
                    // An empty remote methods list yields SignInMethodsSuccess with an empty list,
                    // not an error.
                    SignInRepository.SignInMethodsState.SignInMethodsSuccess(
                        apiResult.response.methods.map { it.toSignInDetailsResult() }
                    )
                }
            }

            emit(state)
        }
            .onStart {
                logger.logConfig("\uD83D\uDD13 Fetching sign in details from the remote API")
            }
            .flowOn(defaultDispatcher)
    }

    companion object {
        /**
         * The logger is named by the simple class name, without the package, and is shared by
         * every instance.
         */
        private val logger = Logger.getLogger(SignInRepositoryImpl::class.java.simpleName)
    }

    /**
     * Every branch passes the same deviceId and originUri string, with supportedMimeTypes as
     * supportedFlows and supportedFileTypes as supportedSteps. Branches differ only in request
     * subtype and token fields: Google sends both tokens, Apple sends only accessToken, and Email
     * and Facebook send phoneNumberToken.
     */
    private fun SignInMethod.toSignInRequest(
        deviceId: String,
        originUri: URI?
    ) = when (this) {
        is SignInMethod.SignInMethodGoogle -> SignInRequest.IdfmConnect(
            deviceId = deviceId,
            accessToken = accessToken,
            refreshToken = refreshToken,
            originUri = originUri?.toString(),
            supportedFlows = signUpSupportProvider.supportedMimeTypes,
            supportedSteps = signUpSupportProvider.supportedFileTypes,
        )

        is SignInMethod.SignInMethodApple -> SignInRequest.MiteVan(
            accessToken = accessToken,
            deviceId = deviceId,
            originUri = originUri?.toString(),
            supportedFlows = signUpSupportProvider.supportedMimeTypes,
            supportedSteps = signUpSupportProvider.supportedFileTypes,
        )

        is SignInMethod.SignInMethodEmail -> SignInRequest.PhoneNumber(
            deviceId = deviceId,
            phoneNumberToken = phoneNumberToken,
            originUri = originUri?.toString(),
            supportedFlows = signUpSupportProvider.supportedMimeTypes,
            supportedSteps = signUpSupportProvider.supportedFileTypes,
        )

        is SignInMethod.SignInMethodFacebook -> SignInRequest.GalratraConnect(
            deviceId = deviceId,
            phoneNumberToken = phoneNumberToken,
            originUri = originUri?.toString(),
            supportedFlows = signUpSupportProvider.supportedMimeTypes,
            supportedSteps = signUpSupportProvider.supportedFileTypes,
        )
    }

    /**
     * Unsupported becomes null, and the map in getSignInDetails keeps it. The success
     * list can therefore hold null entries in the same positions as the remote methods.
     */
    private fun RemoteSignInMethod.toSignInDetailsResult(): SignInRepository.SignInMethodsState.SignInMethod? =
        when (this) {
            is RemoteSignInMethod.MiteVan -> {
                // ctaLabel is copied through unchanged, as it is in every supported branch.
                SignInRepository.SignInMethodsState.SignInMethod.MiteVanMethod(ctaLabel)
            }

            is RemoteSignInMethod.IdfmConnect -> {
                // IdfmConnect is the only method that also forwards legalNotice.
                SignInRepository.SignInMethodsState.SignInMethod.IdfmConnectMethod(
                    ctaLabel,
                    legalNotice
                )
            }

            is RemoteSignInMethod.GalratraConnect -> {
                SignInRepository.SignInMethodsState.SignInMethod.GalratraConnectMethod(ctaLabel)
            }

            is RemoteSignInMethod.PhoneNumber -> {
                // Each remote subtype maps to its own local subtype, so remote order and count
                // carry over to the result list.
                SignInRepository.SignInMethodsState.SignInMethod.PhoneNumberMethod(ctaLabel)
            }

            is RemoteSignInMethod.Unsupported -> null
        }
}
