/*
 * Looks up vehicle brand suggestions for typed text and submits a chosen brand, both through the
 * authenticated call wrapper, turning each ApiResult into the repository's own result types.
 * observeBrands builds a flow that logs when collection starts and maps each emitted result.
 * getBrand suspends for a single call and maps the returned next step through remoteStepMapper.
 * Both run their work on the injected dispatcher.
 */
package app.licenseplate

import app.network3.logInfo
import app.vehicle.BrandRepository
import mapper.RemoteStepMapper
import networking.CallAuthenticatedApi
import networking.CallAuthenticatedApi.ApiResult
import networking.toFlow
import vehicle.VehicleBrand
import vehicledetails2.RemoteVehicleBrand
import vehicledetails2.RemoteVehicleBrandsResponse
import vehicledetails2.RemoteVehicleDetailsNextStepResponse
import vehicledetails2.RemoteVehicleDetailsStep
import vehicledetails2.RemoteVehicleBrandRequest
import vehicledetails2.VehicleDetailsApi
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class VehicleBrandRepositoryImpl(
    private val vehicleDetailsApi: VehicleDetailsApi,
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val remoteStepMapper: RemoteStepMapper,
    private val defaultDispatcher: CoroutineDispatcher,
) : BrandRepository {

    /**
     * Nothing is requested until the flow is collected; flowOn moves the upstream call, the start
     * log and the mapping onto defaultDispatcher, while the collector keeps its own context.
     */
    override fun observeBrands(input: String): Flow<BrandRepository.BrandsResult> =
        callAuthenticatedApi
            .toFlow { header ->
                vehicleDetailsApi.getBrandAutocomplete(
                    defaultHeaders = header.defaultHeaders,
                    authorizationHeader = header.authorizationHeaderValue,
                    input = input,
                )
            }
            .onStart {
                logger.logInfo("\uD83D\uDE98 Fetching vehicle brands for input `{0}` from remote API", input)
            }
            .map { it.toAutocompleteResult() }
            .flowOn(defaultDispatcher)

    override suspend fun getBrand(id: String): BrandRepository.DetailResult =
        withContext(defaultDispatcher) {
            logger.logInfo("\uD83D\uDE98 Submission of vehicle brand `{0}`", id)
            // The request lists every RemoteVehicleDetailsStep entry as supported, so the server
            // may answer with any step the enum declares.
            val result = callAuthenticatedApi { header ->
                vehicleDetailsApi.postBrand(
                    defaultHeaders = header.defaultHeaders,
                    authorizationHeader = header.authorizationHeaderValue,
                    request = RemoteVehicleBrandRequest(
                        brandUuid = id,
                        supportedNextSteps = RemoteVehicleDetailsStep.entries
                    )
                )
            }

            result.toSubmitResult()
        }

    private fun ApiResult<RemoteVehicleBrandsResponse>.toAutocompleteResult(): BrandRepository.BrandsResult {
        // The when is used as a value without an else, so it must cover every ApiResult case.
        // Error details are dropped and only the case is kept; Success maps brands in response
        // order, and an empty list gives Success with no brands.
        return when (this) {
            is ApiResult.Error -> BrandRepository.BrandsResult.Error
            ApiResult.InvalidAuthToken -> BrandRepository.BrandsResult.InvalidAuthToken
            is ApiResult.Success -> BrandRepository.BrandsResult.Success(brands = response.brands.map { it.toBrand() })
        }
    }

    private fun RemoteVehicleBrand.toBrand(): VehicleBrand {
        // The remote uuid becomes the brand id; no other remote field is carried over.
        return VehicleBrand(id = this.uuid, name = this.name)
    }

    private fun ApiResult<RemoteVehicleDetailsNextStepResponse>.toSubmitResult(): BrandRepository.DetailResult {
        // Only Success carries data, namely the mapped next step; Error and InvalidAuthToken carry
        // nothing from the response.
        return when (this) {
            is ApiResult.Error -> BrandRepository.DetailResult.Error
            ApiResult.InvalidAuthToken -> BrandRepository.DetailResult.InvalidAuthToken
            is ApiResult.Success -> BrandRepository.DetailResult.Success(
                remoteStepMapper.mapRemoteStep(remoteStep = response.nextStep)
            )
        }
    }

    companion object {
        /**
         * One logger, named by the simple class name, is shared by every instance.
         */
        private val logger = Logger.getLogger(VehicleBrandRepositoryImpl::class.java.simpleName)
    }
}
