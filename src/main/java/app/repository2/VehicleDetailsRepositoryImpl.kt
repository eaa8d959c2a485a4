/*
 * Fetches the vehicle's details through the authenticated-call helper, which supplies the default
 * and authorization headers for each request. An info line is logged at the start of every
 * collection, and each API result is then converted into an AuthResult. A successful response
 * becomes a title and description. Each call to get builds a new cold flow. Because flowOn comes
 * last, the request, the log call and the conversion all run on the default dispatcher.
 */
package app.repository2

import app.network3.logInfo
import app.paymentmethod.authstate.AuthResultSource
import app.paymentmethod.authstate.AuthResultSource.AuthResult
import app.settings.content.VehicleDetails
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import networking.CallAuthenticatedApi
import networking.toFlow
import vehicledetails2.RemoteVehicleDetailsSummaryResponse
import vehicledetails2.VehicleDetailsApi

/**
 * Implementation of an [AuthResultSource]. Retrieves the vehicle's details from the remote API and
 * translates the responses such that they can be easily consumed.
 */
internal class VehicleDetailsRepositoryImpl(
    private val vehicleDetailsApi: VehicleDetailsApi,
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val defaultDispatcher: CoroutineDispatcher,
) : AuthResultSource {

    /**
     * Expose the vehicle details API results as [AuthResult]s.
     */
    override fun get(): Flow<AuthResult> = callAuthenticatedApi
        .toFlow { headers ->
            vehicleDetailsApi.getVehicleDetails(
                headers.defaultHeaders,
                headers.authorizationHeaderValue
            )
        }
        .onStart { logger.logInfo("⚙\uFE0F Fetching vehicle details from remote API") }
        .toVehicleDetailsFlow()
        .flowOn(defaultDispatcher)

    /**
     * Cold wrapper that collects the source only when collected itself, converting each result in
     * order. Exceptions and completion pass through unchanged.
     */
    private inner class VehicleDetailsFlow(private val flow: Flow<CallAuthenticatedApi.ApiResult<RemoteVehicleDetailsSummaryResponse>>) :
        Flow<AuthResult> {

        override suspend fun collect(collector: FlowCollector<AuthResult>) {
            flow.collect(VehicleDetailsCollector(collector))
        }

        // Adapter collector that forwards exactly one AuthResult for each incoming API result.
        private inner class VehicleDetailsCollector(private val collector: FlowCollector<AuthResult>) :
            FlowCollector<CallAuthenticatedApi.ApiResult<RemoteVehicleDetailsSummaryResponse>> {

            override suspend fun emit(value: CallAuthenticatedApi.ApiResult<RemoteVehicleDetailsSummaryResponse>) {
                collector.emit(
                    value.toState()
                )
            }
        }
    }

    private fun Flow<CallAuthenticatedApi.ApiResult<RemoteVehicleDetailsSummaryResponse>>.toVehicleDetailsFlow() =
        VehicleDetailsFlow(this)

    /**
     * Error results are reduced to a single AuthResult.Error with no detail, so callers can tell
     * success, an invalid token and failure apart, but nothing more.
     */
    private fun CallAuthenticatedApi.ApiResult<RemoteVehicleDetailsSummaryResponse>.toState(): AuthResult {
        return when (this) {
            is CallAuthenticatedApi.ApiResult.Success -> {
                AuthResult.Success(response.toVehicleDetails())
            }

            is CallAuthenticatedApi.ApiResult.InvalidAuthToken -> {
                AuthResult.InvalidAuthToken
            }

            is CallAuthenticatedApi.ApiResult.Error -> {
                AuthResult.Error
            }
        }
    }

    /**
     * The response name becomes the title and additionalInformation becomes the description. No
     * other response fields are used.
     */
    private fun RemoteVehicleDetailsSummaryResponse.toVehicleDetails(): VehicleDetails {
        return VehicleDetails(
            title = name,
            description = additionalInformation
        )
    }

    companion object {

        /**
         * One logger shared by all instances, named with the class's simple name.
         */
        private val logger: Logger = Logger.getLogger(VehicleDetailsRepositoryImpl::class.java.simpleName)
    }
}
