/*
 * Adapts the vehicle-details API to ColorRepository by reading the color list as a flow and
 * posting one chosen color. Both paths go through callAuthenticatedApi, which hands the lambda the
 * headers to send and returns Error, InvalidAuthToken or Success. Each ApiResult case maps
 * one-to-one onto the matching repository result, and all work runs on the injected dispatcher.
 */
package app.licenseplate

import app.network3.logInfo
import app.vehicle.ColorRepository
import app.vehicle.ColorRepository.ColorDetailResult
import app.vehicle.ColorRepository.ColorsResult
import mapper.RemoteStepMapper
import networking.CallAuthenticatedApi
import networking.CallAuthenticatedApi.ApiResult
import networking.toFlow
import vehicle.VehicleColor
import vehicledetails2.RemoteVehicleColor
import vehicledetails2.RemoteVehicleColorRequest
import vehicledetails2.RemoteVehicleDetailsStep
import vehicledetails2.VehicleDetailsApi
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext

class VehicleColorRepositoryImpl(
    private val vehicleDetailsApi: VehicleDetailsApi,
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val remoteStepMapper: RemoteStepMapper,
    private val defaultDispatcher: CoroutineDispatcher,
) : ColorRepository {

    /**
     * The log line fires each time a collector starts, before the request. flowOn sits last, so
     * the request, the log and the mapping above it all run on defaultDispatcher.
     */
    override fun observeColors(): Flow<ColorsResult> = callAuthenticatedApi
        .toFlow {
            vehicleDetailsApi.getColor(
                defaultHeaders = it.defaultHeaders,
                authorizationHeader = it.authorizationHeaderValue,
            )
        }
        .onStart {
            logger.logInfo("\uD83D\uDE98 Fetching vehicle colors from remote API")
        }
        .map { result ->
            when(result) {
                is ApiResult.Error -> ColorsResult.Error
                is ApiResult.InvalidAuthToken -> ColorsResult.InvalidAuthToken
                is ApiResult.Success -> {
                    ColorsResult.Success(
                        colors = result.response.colors.map { it.toColorModel() }
                    )
                }
            }
        }.flowOn(defaultDispatcher)

    /**
     * withContext moves the log, the POST and the step mapping onto defaultDispatcher and returns
     * the mapped result to the caller.
     */
    override suspend fun getColor(hexCode: String): ColorDetailResult = withContext(defaultDispatcher) {
        logger.logInfo("\uD83D\uDE98 Submission of vehicle color `{0}`", hexCode)
        when(val result = callAuthenticatedApi.invoke {
            // supportedNextSteps lists every RemoteVehicleDetailsStep entry, so any step the
            // server picks can be turned into a domain step by remoteStepMapper.
            vehicleDetailsApi.postColor(
                defaultHeaders = it.defaultHeaders,
                authorizationHeader = it.authorizationHeaderValue,
                request = RemoteVehicleColorRequest(
                    colorHexCode = hexCode,
                    supportedNextSteps = RemoteVehicleDetailsStep.entries
                )
            )
        }) {
            is ApiResult.Error -> ColorDetailResult.Error
            is ApiResult.InvalidAuthToken -> ColorDetailResult.InvalidAuthToken
            is ApiResult.Success -> {
                ColorDetailResult.Success(
                    nextStep = remoteStepMapper.mapRemoteStep(result.response.nextStep)
                )
            }
        }
    }

    companion object {
        /**
         * One logger, named by the simple class name, is shared by both methods.
         */
        private val logger: Logger = Logger.getLogger(VehicleColorRepositoryImpl::class.java.simpleName)
    }
}

/**
 * Keeps only hexCode and name, and the list map above keeps the remote order.
 */
private fun RemoteVehicleColor.toColorModel(): VehicleColor = VehicleColor(
    hexCode = hexCode,
    name = name,
)
