/*
 * Fetches the incentive from the remote energy-saving API and exposes it as an identity-check
 * status stream. observeStatus builds a cold flow that first emits Progress. It then runs the
 * authenticated call through the handler and maps the result to one final status with
 * mapApiResult. The whole flow runs on the injected dispatcher, and each new collection repeats
 * the request.
 */
package app.incentive

import api.entrypoint.EnergySavingService
import api.entrypoint.RemoteIncentiveResponse
import app.identity.state.IdentityCheckStatusSource
import app.identity.state.IdentityCheckStatusSource.IdentityCheckStatus
import app.network.TalveNorApiCallHandler
import app.pricedetails.EscIncentiveDetails
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

internal class EscIncentiveRepositoryImpl(
    private val escApi: EnergySavingService,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher,
) : IdentityCheckStatusSource {

    /**
     * When the call returns normally, each collection emits two values: Progress from onStart,
     * then Error, InvalidAuthToken or Success carrying the mapped incentive details.
     */
    override fun observeStatus(): Flow<IdentityCheckStatus> = flow {
        logger.info("🧾 Get incentive from remote API")
        val apiResult: TalveNorApiCallHandler.AuthenticatedApiResult<RemoteIncentiveResponse> =
            talveNorApiCallHandler.callAuthenticatedApi { escApi.getIncentive() }

        emit(mapApiResult(apiResult))
    }
        .onStart { emit(IdentityCheckStatus.Progress) }
        .flowOn(defaultDispatcher)

    companion object {
        private val logger = Logger.getLogger(EscIncentiveRepositoryImpl::class.java.simpleName)

        // Copies the title, the description (as subtitle) and the formatted reward into the incentive details.
        private fun RemoteIncentiveResponse.toIncentiveDetails() =
            EscIncentiveDetails(
                title = this.title,
                subtitle = this.description,
                formattedAmount = this.rewardFormattedAmount
            )

        // This is a when expression with no else branch, so it must cover every result kind. A
        // result kind added to the handler's type would then stop compilation here until it is
        // mapped.
        private fun mapApiResult(result: TalveNorApiCallHandler.AuthenticatedApiResult<RemoteIncentiveResponse>) = when (result) {
            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError ->
                IdentityCheckStatus.Error

            is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken ->
                IdentityCheckStatus.InvalidAuthToken

            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess ->
                IdentityCheckStatus.Success(
                    escInfoIncentive = result.response.toIncentiveDetails()
                )
        }
    }
}
