/*
 * Turns an authenticated remote incentive lookup for one trip request into a flow of trip results.
 * observeTrip wraps the API call with the call handler and maps each authenticated result to a
 * TripResult. It logs when collection starts and runs that work on the injected dispatcher. Errors
 * and invalid tokens map to their own result cases. A success becomes Success carrying either an
 * energy-saving certificate reward or NoReward.
 */
package app.triprequest.data2

import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.callAuthenticatedApiToFlow
import app.network3.logInfo
import app.trips.state.TripSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import triprequest2.RemoteIncentiveResponse
import triprequest2.TripRequestApi
import ui.model.RewardState
import java.util.logging.Logger

class TripRequestRepositoryImpl(
    private val tripRequestApi: TripRequestApi,
    private val apiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher
) : TripSource {

    override fun observeTrip(
        tripRequestId: String
    ): Flow<TripSource.TripResult> =
        apiCallHandler.callAuthenticatedApiToFlow {
            tripRequestApi.getIncentive(tripRequestId)
        }
            .map { toIncentiveState(it) }
            .onStart {
                // onStart runs once per collection, before the API call emits anything.
                logger.logInfo("🔍 Get incentive of trip request `{0}` from remote API", tripRequestId)
            }
            .flowOn(defaultDispatcher)

    private fun toIncentiveState(result: AuthenticatedApiResult<RemoteIncentiveResponse>): TripSource.TripResult =
        when (result) {
            is AuthenticatedApiResult.AuthenticatedApiError -> TripSource.TripResult.Error
            is AuthenticatedApiResult.AuthenticatedSuccess -> validate(result.response)
            is AuthenticatedApiResult.InvalidAuthToken -> TripSource.TripResult.InvalidAuthToken
        }

    private fun validate(response: RemoteIncentiveResponse): TripSource.TripResult {
        // A null incentive, reward or formattedAmount yields null here. So a response without an
        // incentive still counts as Success, with NoReward rather than an error.
        val reward = response.incentive?.reward?.formattedAmount
        return TripSource.TripResult.Success(rewardIncentive = reward?.let { RewardState.EnergySavingCertificates(it) } ?: RewardState.NoReward)
    }

    companion object {
        private val logger: Logger = Logger.getLogger(TripRequestRepositoryImpl::class.java.simpleName)
    }
}
