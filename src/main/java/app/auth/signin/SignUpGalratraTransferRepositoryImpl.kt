/*
 * Submits the Galratra transfer sign-up step to a remote sign-up API, reads its details back, and
 * converts each call's authenticated result into a step-level result. Both public methods return
 * cold flows. Each collection logs once on start, runs one API call through signUpApiCallHandler
 * (which supplies the headers), maps the result, emits that single value and completes, all on
 * defaultDispatcher. The POST path uses the shared response mapper, while the GET path uses a
 * local field-by-field copy.
 */
package app.auth.signin

import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network3.logConfig
import app.user2.GalratraTransferDetails
import auth.onboarding.StepDetailsStep
import authentication.SignUpApi
import authentication.RemoteSignUpGalratraTransferGetResponse
import authentication.RemoteSignUpGalratraTransferPostRequest
import authentication.data.RemoteSignUpResponseMapper
import authentication.data.SignUpApiCallHandler
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

internal class SignUpGalratraTransferRepositoryImpl(
    private val signUpApi: SignUpApi,
    private val signUpApiCallHandler: SignUpApiCallHandler,
    private val remoteSignUpResponseMapper: RemoteSignUpResponseMapper,
    private val signUpSupportProvider: SignUpSupportProvider,
    private val defaultDispatcher: CoroutineDispatcher,
) : StepDetailsStep {

    companion object {
        /**
         * One logger for the whole class, named after its simple class name, so both flows' start
         * messages share that source.
         */
        private val logger = Logger.getLogger(SignUpGalratraTransferRepositoryImpl::class.java.simpleName)
    }

    /**
     * Nothing runs until the returned flow is collected, and every new collection sends a new
     * POST.
     */
    override fun observeStatus(): Flow<StepDetailsStep.StatusResult> {
        return flow<StepDetailsStep.StatusResult> {
            // The request body is built inside the block, so the support provider's values are
            // read at send time, not when the flow is created.
            val postSignUpUserResult = signUpApiCallHandler { signUpHeaders ->
                signUpApi.postSignUpAccountTransfer(
                    defaultHeaders = signUpHeaders.defaultHeaders,
                    authorizationHeader = signUpHeaders.authorizationHeaderValue,
                    request = RemoteSignUpGalratraTransferPostRequest(
                        supportedFlows = signUpSupportProvider.supportedMimeTypes,
                        supportedSteps = signUpSupportProvider.supportedFileTypes
                    )
                )
            }

            // Used as an expression with no else branch, this when only compiles while it covers
            // every AuthenticatedApiResult subtype. A new subtype would fail the build rather than
            // fall through.
            val stepStatus = when (postSignUpUserResult) {
                is AuthenticatedApiResult.InvalidAuthToken -> StepDetailsStep.StatusResult.InvalidAuthToken
                is AuthenticatedApiResult.AuthenticatedApiError -> StepDetailsStep.StatusResult.Error
                is AuthenticatedApiResult.AuthenticatedSuccess -> {
                    StepDetailsStep.StatusResult.Success(
                        signUpStatus = remoteSignUpResponseMapper.map(response = postSignUpUserResult.response)
                    )
                }
            }

            // The only emission: each collector gets exactly one result and then completion.
            emit(stepStatus)
        }
            .onStart { logger.logConfig("\uD83D\uDD13 Submit the sign up Galratra transfer step to the remote API") }
            .flowOn(defaultDispatcher)
    }

    /**
     * Same shape as observeStatus but issues a GET with no body, and success is mapped locally
     * instead of through remoteSignUpResponseMapper.
     */
    override fun observeStepDetails(): Flow<StepDetailsStep.StepDetailsResult> {
        return flow<StepDetailsStep.StepDetailsResult> {
            val result = signUpApiCallHandler { signUpHeaders ->
                signUpApi.getSignUpAccountTransfer(
                    defaultHeaders = signUpHeaders.defaultHeaders,
                    authorizationHeader = signUpHeaders.authorizationHeaderValue,
                )
            }

            val stepStatus = when (result) {
                is AuthenticatedApiResult.InvalidAuthToken -> StepDetailsStep.StepDetailsResult.InvalidAuthToken
                is AuthenticatedApiResult.AuthenticatedApiError -> StepDetailsStep.StepDetailsResult.Error
                is AuthenticatedApiResult.AuthenticatedSuccess -> {
                    StepDetailsStep.StepDetailsResult.Success(
                        stepDetails = mapStepDetails(response = result.response)
                    )
                }
            }

            emit(stepStatus)
        }
            .onStart { logger.logConfig("\uD83D\uDD13 Get the sign up Galratra transfer step details from the remote API") }
            .flowOn(defaultDispatcher)
    }

    /**
     * Copies the four fields one to one, with no defaults, checks or transformation, so any value
     * in the response passes through unchanged.
     */
    private fun mapStepDetails(response: RemoteSignUpGalratraTransferGetResponse): GalratraTransferDetails {
        return GalratraTransferDetails(
            preTransferTitle = response.preTransferTitle,
            postTransferTitle = response.postTransferTitle,
            transferredData = response.transferredData,
            information = response.information
        )
    }
}
