package app.incentive

import api.entrypoint.EnergySavingService
import api.entrypoint.EscApiResponse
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

class EscIncentiveRepositoryImpl(
    private val escApi: EnergySavingService,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher,
) : IdentityCheckStatusSource {

    /**
     * Collectors first get ProgressStatus from onStart, then one mapped result per collection.
     * flowOn moves both, including the API call, onto defaultDispatcher.
     */
    override fun getEscIncentive(): Flow<IdentityCheckStatus> = flow {
        logger.info("🧾 Get incentive from remote API")
        val apiResult: TalveNorApiCallHandler.AuthenticatedApiResult<EscApiResponse> =
            talveNorApiCallHandler.callAuthenticatedApi { escApi.getIncentive() }

        emit(mapApiResult(apiResult))
    }
        .onStart { emit(IdentityCheckStatus.ProgressStatus) }
        .flowOn(defaultDispatcher)

    companion object {
        private val logger = Logger.getLogger(EscIncentiveRepositoryImpl::class.java.simpleName)

        // Copies only price, averagePrice and isPromo into the incentive details.
        private fun EscApiResponse.toIncentiveDetails() =
            EscIncentiveDetails(
                price = this.price,
                averagePrice = this.averagePrice,
                isPromo = this.isPromo
            )

        // Each of the three handler outcomes maps to one status. Only success carries incentive
        // details.
        private fun mapApiResult(result: TalveNorApiCallHandler.AuthenticatedApiResult<EscApiResponse>) = when (result) {
            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError ->
                IdentityCheckStatus.ErrorStatus

            is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken ->
                IdentityCheckStatus.InvalidAuthTokenStatus

            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess ->
                IdentityCheckStatus.SuccessStatus(
                    value = result.response.toIncentiveDetails()
                )
        }
    }
}
