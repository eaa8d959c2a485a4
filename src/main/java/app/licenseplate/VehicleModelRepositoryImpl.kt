/*
 * Fetches vehicle model suggestions for typed input and submits a chosen model through an
 * authenticated API, turning every network outcome into the repository's own result types. The
 * suggestion path returns a flow: toFlow issues the request, onStart logs it, and map converts
 * each ApiResult, all on the injected dispatcher. The submission path is a suspend call that runs
 * on the same dispatcher. Both paths end in mapSuccessToResult, which picks the success, error or
 * invalid-token result.
 */
package app.licenseplate

import app.network3.logInfo
import app.vehicle.ModelRepository
import app.vehicle.ModelRepository.ModelDetailResult
import app.vehicle.ModelRepository.ModelsResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import mapper.RemoteStepMapper
import networking.CallAuthenticatedApi
import networking.toFlow
import java.util.logging.Logger
import vehicle.VehicleModel
import vehicledetails2.RemoteVehicleDetailsNextStepResponse
import vehicledetails2.RemoteVehicleDetailsStep
import vehicledetails2.RemoteVehicleModel
import vehicledetails2.RemoteVehicleModelRequest
import vehicledetails2.RemoteVehicleModelsResponse
import vehicledetails2.VehicleDetailsApi

/**
 * Short names for the ApiResult types of the autocomplete and submit endpoints.
 */
private typealias ModelResult = CallAuthenticatedApi.ApiResult<RemoteVehicleModelsResponse>
private typealias ModelDetailResponseResult = CallAuthenticatedApi.ApiResult<RemoteVehicleDetailsNextStepResponse>

class VehicleModelRepositoryImpl(
    private val vehicleDetailsApi: VehicleDetailsApi,
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val remoteStepMapper: RemoteStepMapper,
    private val defaultDispatcher: CoroutineDispatcher,
) : ModelRepository {

    companion object {
        private val logger = Logger.getLogger(VehicleModelRepositoryImpl::class.java.simpleName)
    }

    // flowOn moves the request, logging and mapping onto defaultDispatcher, while the collector
    // keeps its own context.
    override fun observeModels(input: String): Flow<ModelsResult> =
        callAuthenticatedApi.toFlow { authInfo ->
            vehicleDetailsApi.getModelAutocomplete(
                defaultHeaders = authInfo.defaultHeaders,
                authorizationHeader = authInfo.authorizationHeaderValue,
                input = input
            )
        }.onStart {
            // onStart runs before upstream collection, so this log line is written on every
            // collection, ahead of the request.
            logger.logInfo("🚘 Fetching vehicle models for input `{0}` from remote API", input)
        }.map {
            it.mapAutocompleteResult()
        }.flowOn(defaultDispatcher)

    override suspend fun getModel(id: String): ModelDetailResult =
        withContext(defaultDispatcher) {
            logger.logInfo("🚘 Submission of vehicle model `{0}`", id)
            // The request lists every RemoteVehicleDetailsStep entry as supported, and
            // remoteStepMapper turns the returned nextStep into the result.
            val response: ModelDetailResponseResult =
                callAuthenticatedApi { authInfo ->
                    vehicleDetailsApi.postModel(
                        defaultHeaders = authInfo.defaultHeaders,
                        authorizationHeader = authInfo.authorizationHeaderValue,
                        request = RemoteVehicleModelRequest(
                            modelUuid = id,
                            supportedNextSteps = RemoteVehicleDetailsStep.entries
                        )
                    )
                }

            response.mapSubmitResult()
        }

    // Success keeps the remote order of models, each cut down to uuid and name, while Error and
    // InvalidAuthToken carry no data.
    private fun ModelResult.mapAutocompleteResult(): ModelsResult =
        mapSuccessToResult(
            onSuccess = { ModelsResult.Success(it.models.map { it.mapVehicleModel() }) },
            onError = { ModelsResult.Error },
            onInvalidAuthToken = { ModelsResult.InvalidAuthToken },
        )

    private fun RemoteVehicleModel.mapVehicleModel(): VehicleModel =
        VehicleModel(uuid, name)



    private fun ModelDetailResponseResult.mapSubmitResult(): ModelDetailResult =
        mapSuccessToResult(
            onSuccess = { ModelDetailResult.Success(remoteStepMapper.mapRemoteStep(it.nextStep)) },
            onError = { ModelDetailResult.Error },
            onInvalidAuthToken = { ModelDetailResult.InvalidAuthToken }
        )

}

/**
 * The when is an expression with no else branch, so any new ApiResult case must be handled here
 * before this compiles.
 */
private inline fun <T, R> CallAuthenticatedApi.ApiResult<T>.mapSuccessToResult(
    onSuccess: (T) -> R,
    onError: () -> R,
    onInvalidAuthToken: () -> R,
): R = when (this) {
    is CallAuthenticatedApi.ApiResult.Success -> onSuccess(response)
    is CallAuthenticatedApi.ApiResult.Error -> onError()
    // InvalidAuthToken is matched by equality rather than by type, so it is a single instance with
    // no payload.
    CallAuthenticatedApi.ApiResult.InvalidAuthToken -> onInvalidAuthToken()
}
