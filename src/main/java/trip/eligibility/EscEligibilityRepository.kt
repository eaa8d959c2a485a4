/*
 * Reports remote energy-saving eligibility as a flow of Event2 states. Each collection logs, makes
 * one authenticated getEligibility call through the call handler and emits a single event mapped
 * from its result. Nothing is cached, so every collector triggers a new request.
 */
package trip.eligibility

import api.entrypoint.EnergySavingService
import api.entrypoint.RemoteEligibilityResponse
import app.events.EventSource
import app.events.EventSource.Event2
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class EscEligibilityRepository(
    private val escApi: EnergySavingService,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher
) : EventSource {

    companion object {
        private val logger = Logger.getLogger(EscEligibilityRepository::class.java.simpleName)
    }

    override fun observeStates(): Flow<Event2> {
        // flowOn moves the request and the mapping onto the injected dispatcher, while the
        // collector keeps its own context.
        return flow {
            logger.info("🚗 Get Esc eligibility from remote API")
            val remoteEligibility = talveNorApiCallHandler.callAuthenticatedApi {
                escApi.getEligibility()
            }
            emit(remoteEligibility.toEligibility())
        }.flowOn(defaultDispatcher)
    }

    private fun AuthenticatedApiResult<RemoteEligibilityResponse>.toEligibility(): Event2 {
        // The when has no else branch, so it must cover every result type, and a new result type
        // stops compilation here.
        return when (this) {
            is AuthenticatedApiError -> Event2.Loading
            InvalidAuthToken -> Event2.Failed
            is AuthenticatedSuccess -> if (response.isEligible) Event2.Idle else Event2.Loaded
        }
    }
}
