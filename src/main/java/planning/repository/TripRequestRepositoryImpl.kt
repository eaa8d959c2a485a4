/*
 * Fetches the actions available for one trip request from the remote API and exposes them as a
 * flow of TripRequestActionsState. toFlow passes headers to each call and wraps the response in an
 * ApiResult. The map step then converts that result, turning each remote action into a
 * CarpoolAction on Success. The request id is logged when collection starts.
 */
package planning.repository

import app.carpool3.TripRequestRepository
import app.carpool3.TripRequestRepository.TripRequestActionsState
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import app.network3.logInfo
import networking.CallAuthenticatedApi
import networking.toFlow
import app.planning2.CarpoolAction
import triprequest2.RemoteTripRequestActionsResponse
import triprequest2.TripRequestAction
import triprequest2.TripRequestApi

class TripRequestRepositoryImpl(
    private val tripRequestApi: TripRequestApi,
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val defaultDispatcher: CoroutineDispatcher,
) : TripRequestRepository {

    /**
     * No catch operator is applied here, so any exception that reaches this chain propagates to
     * the collector.
     */
    override fun observeTripRequestActions(tripRequestId: String): Flow<TripRequestRepository.TripRequestActionsState> = callAuthenticatedApi.toFlow { headers ->
        tripRequestApi.getTripRequestActions(
            headers.defaultHeaders,
            headers.authorizationHeaderValue,
            tripRequestId,
        )
    }
        .map { result -> result.toTripRequestActionsState() }
        .onStart { logger.logInfo("\uD83D\uDCC5 Get trip request actions from remote API for id `%s`", tripRequestId) }
        .flowOn(defaultDispatcher)

    /**
     * This when has no else branch, so each new TripRequestAction subtype must be mapped here.
     * Unsupported actions stay in the list as CarpoolAction.Unsupported instead of being dropped.
     */
    private fun TripRequestAction.toActionItem(): CarpoolAction = when (this) {
        is TripRequestAction.DeclarePickup -> CarpoolAction.DeclarePickup(tripRequestUuid, ctaTitle, title, description)
        is TripRequestAction.FinishCarpool -> CarpoolAction.FinishCarpool(ctaTitle)
        is TripRequestAction.Unsupported -> CarpoolAction.Unsupported
    }

    /**
     * Success keeps the remote order of actions, and an empty remote list yields Success with an
     * empty list, not Error.
     */
    private fun CallAuthenticatedApi.ApiResult<RemoteTripRequestActionsResponse>.toTripRequestActionsState(): TripRequestActionsState = when (this) {
        is CallAuthenticatedApi.ApiResult.Error -> TripRequestActionsState.Error
        is CallAuthenticatedApi.ApiResult.InvalidAuthToken -> TripRequestActionsState.InvalidAuthToken
        is CallAuthenticatedApi.ApiResult.Success -> TripRequestActionsState.Success(response.tripRequestActions.map { it.toActionItem() })
    }

    companion object {
        private val logger: Logger = Logger.getLogger(TripRequestRepositoryImpl::class.java.simpleName)
    }
}
