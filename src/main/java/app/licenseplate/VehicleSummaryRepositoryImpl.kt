/*
 * Wraps three remote vehicle-details endpoints behind the repository's result types: posting the
 * company-vehicle flag, deleting the stored details, and streaming the current details. Each
 * request runs inside callAuthenticatedApi, which passes the lambda a value whose defaultHeaders
 * and authorizationHeaderValue are forwarded to vehicleDetailsApi. Each ApiResult case maps
 * one-to-one onto Error, InvalidAuthToken or Success. All work runs on the injected
 * defaultDispatcher, through withContext for the suspend calls and flowOn for the flow.
 */
package app.licenseplate

import app.network3.logInfo
import app.vehicle.VehicleSummaryRepository
import networking.CallAuthenticatedApi
import networking.toFlow
import vehicle.VehicleSummary
import vehicledetails2.RemoteCompanyVehicleStatusRequest
import vehicledetails2.RemoteVehicleDetailsSummaryResponse
import vehicledetails2.VehicleDetailsApi
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext

class VehicleSummaryRepositoryImpl(
    private val vehicleDetailsApi: VehicleDetailsApi,
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val defaultDispatcher: CoroutineDispatcher
) : VehicleSummaryRepository {

    /**
     * Only the outcome comes back to the caller; any response body from the post is discarded.
     */
    override suspend fun setCompanyVehicle(isCompanyVehicle: Boolean): VehicleSummaryRepository.SummaryResult =
        withContext(defaultDispatcher) {
            logger.logInfo("🚘 Submission of company vehicle status: {0}", isCompanyVehicle)
            // The when is exhaustive over the three ApiResult cases, so a new case would have to
            // be mapped here and in the other two methods.
            when (val response = callAuthenticatedApi {
                val request = RemoteCompanyVehicleStatusRequest(isCompanyVehicle = isCompanyVehicle)
                vehicleDetailsApi.postIsCompanyVehicle(
                    it.defaultHeaders,
                    it.authorizationHeaderValue,
                    request
                )
            }) {
                is CallAuthenticatedApi.ApiResult.Error -> VehicleSummaryRepository.SummaryResult.Error
                is CallAuthenticatedApi.ApiResult.InvalidAuthToken -> VehicleSummaryRepository.SummaryResult.InvalidAuthToken
                is CallAuthenticatedApi.ApiResult.Success -> VehicleSummaryRepository.SummaryResult.Success
            }
        }

    /**
     * Calls deleteVehicleDetails with just the two header values and reports the outcome as a
     * SummaryResult with no payload.
     */
    override suspend fun submitSummary(): VehicleSummaryRepository.SummaryResult =
        withContext(defaultDispatcher) {
            logger.logInfo("🚘 Deletion of registered vehicle details")
            when (val response = callAuthenticatedApi {
                vehicleDetailsApi.deleteVehicleDetails(it.defaultHeaders, it.authorizationHeaderValue)
            }) {
                is CallAuthenticatedApi.ApiResult.Error -> VehicleSummaryRepository.SummaryResult.Error
                is CallAuthenticatedApi.ApiResult.InvalidAuthToken -> VehicleSummaryRepository.SummaryResult.InvalidAuthToken
                is CallAuthenticatedApi.ApiResult.Success -> VehicleSummaryRepository.SummaryResult.Success
            }
        }

    /**
     * onStart logs each time the flow is collected, before the upstream request runs. flowOn moves
     * the upstream request and the map onto defaultDispatcher, while the collector keeps its own
     * context.
     */
    override fun get(): Flow<VehicleSummaryRepository.SummaryDataResult> =
        callAuthenticatedApi.toFlow {
            vehicleDetailsApi.getVehicleDetails(
                it.defaultHeaders,
                it.authorizationHeaderValue
            )
        }
            .onStart { logger.logInfo("🚘 Fetching vehicle summary from remote API") }
            .map { response ->
                when (response) {
                    is CallAuthenticatedApi.ApiResult.Error -> VehicleSummaryRepository.SummaryDataResult.Error
                    is CallAuthenticatedApi.ApiResult.InvalidAuthToken -> VehicleSummaryRepository.SummaryDataResult.InvalidAuthToken
                    is CallAuthenticatedApi.ApiResult.Success -> VehicleSummaryRepository.SummaryDataResult.Success(
                        summary = response.response.toVehicleSummary()
                    )
                }
            }
            .flowOn(defaultDispatcher)

    /**
     * Copies only name, additionalInformation and isCompanyVehicle, so any other response field is
     * dropped here.
     */
    private fun RemoteVehicleDetailsSummaryResponse.toVehicleSummary() =
        VehicleSummary(
            name = name,
            additionalInformation = additionalInformation,
            isCompanyVehicle = isCompanyVehicle
        )

    /**
     * A single logger is shared by every instance of this repository.
     */
    companion object {
        private val logger = Logger.getLogger(VehicleBrandRepositoryImpl::class.java.simpleName)
    }
}
