/*
 * Requests the driving licence step for an application from the remote energy-saving API and
 * exposes its SDK token as a flow. The flow builder logs, makes the authenticated call through the
 * handler, and emits the state that mapResult produces; flowOn runs all of this on the injected
 * dispatcher.
 */
package app.esc.repository

import api.entrypoint.RemoteDrivingLicenceStepResponse as DrivingLicenceStepDto
import api.entrypoint.EnergySavingService
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.verification.SdkTokenRepository
import app.verification.SdkTokenRepository.SdkTokenState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.logging.Logger

class DrivingLicenceStepRepositoryImpl internal constructor(
    private val escApi: EnergySavingService,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher
) : SdkTokenRepository {
    /**
     * Each collection repeats the log and the network call, emits exactly one state and then
     * completes; applicationId goes to the API unchanged.
     */
    override fun observeSdkToken(applicationId: String): Flow<SdkTokenState> = flow {
        LOGGER.info("\u26fd Get Esc driving licence step from remote API")
        val apiResult = talveNorApiCallHandler.callAuthenticatedApi {
            escApi.getDrivingLicence(applicationId)
        }
        emit(mapResult(apiResult))
    }.flowOn(defaultDispatcher)

    /**
     * Only a successful response yields a token; the other two outcomes map to token states that
     * carry none.
     */
    private fun mapResult(result: AuthenticatedApiResult<DrivingLicenceStepDto>): SdkTokenState {
        return when (result) {
            is AuthenticatedApiResult.AuthenticatedApiError -> SdkTokenState.SdkTokenLoading
            is AuthenticatedApiResult.InvalidAuthToken -> SdkTokenState.SdkTokenFailure
            is AuthenticatedApiResult.AuthenticatedSuccess -> SdkTokenState.Success(result.response.sdkToken)
        }
    }

    companion object {
        private val LOGGER: Logger = Logger.getLogger(DrivingLicenceStepRepositoryImpl::class.java.simpleName)
    }
}
