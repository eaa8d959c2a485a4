/*
 * Serves the vehicle motorization step over an authenticated remote API. observeTypes streams the
 * supported types, while selectType and fetchNextType post a selected or skipped request and
 * return the next step. Each remote call goes through callAuthenticatedApi, which supplies the
 * headers and wraps the reply in an ApiResult. The private mappers turn Success, Error and
 * InvalidAuthToken into the matching TypeRepository results, and both paths run on
 * defaultDispatcher.
 */
package app.licenseplate

import app.network3.logInfo
import app.vehicle.TypeRepository
import mapper.RemoteStepMapper
import networking.CallAuthenticatedApi
import networking.CallAuthenticatedApi.ApiResult
import networking.toFlow
import vehicle.MotorizationType
import vehicledetails2.RemoteVehicleDetailsNextStepResponse
import vehicledetails2.RemoteVehicleDetailsStep
import vehicledetails2.RemoteVehicleMotorizationRequest
import vehicledetails2.RemoteVehicleMotorizationType
import vehicledetails2.RemoteVehicleMotorizationsResponse
import vehicledetails2.VehicleDetailsApi
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class VehicleMotorizationRepositoryImpl(
    private val vehicleDetailsApi: VehicleDetailsApi,
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val remoteStepMapper: RemoteStepMapper,
    private val defaultDispatcher: CoroutineDispatcher
) : TypeRepository {

    companion object {
        private val logger: Logger = Logger.getLogger(VehicleMotorizationRepositoryImpl::class.java.simpleName)
    }

    /**
     * onStart logs on each collection before toFlow calls getMotorization, and flowOn moves that
     * call and the mapping off the collector's dispatcher.
     */
    override fun observeTypes(): Flow<TypeRepository.TypesResult> {
        return callAuthenticatedApi
            .toFlow {
                vehicleDetailsApi.getMotorization(
                    defaultHeaders = it.defaultHeaders,
                    authorizationHeader = it.authorizationHeaderValue
                )
            }
            .onStart { logger.logInfo("\uD83D\uDE98 Fetching vehicle motorization types from remote API") }
            .map { it.availableTypesState() }
            .flowOn(defaultDispatcher)
    }

    /**
     * Converts the domain type to its remote enum and posts a Selected request that lists every
     * RemoteVehicleDetailsStep entry as supported, so the server may answer with any step; for
     * example, HYBRID is sent as RemoteVehicleMotorizationType.HYBRID.
     */
    override suspend fun selectType(selectedType: MotorizationType): TypeRepository.TypeDetailResult {
        logger.logInfo("\uD83D\uDE98 Submission of vehicle motorization type `{0}`", selectedType)
        return selectedType.toSupportedType()
            .let { selectedMotorization ->
                RemoteVehicleMotorizationRequest.Selected(
                    motorization = selectedMotorization,
                    supportedNextSteps = RemoteVehicleDetailsStep.entries
                )
            }
            .submit()
    }

    /**
     * Posts a Skipped request in place of a selection, still listing all known steps, and maps the
     * reply the same way as selectType.
     */
    override suspend fun fetchNextType(): TypeRepository.TypeDetailResult {
        logger.logInfo("\uD83D\uDE98 Skipping of vehicle motorization type selection")
        return RemoteVehicleMotorizationRequest.Skipped(RemoteVehicleDetailsStep.entries)
            .submit()
    }

    /**
     * Declared as an extension on the request so both submitters share one path; this@submit
     * passes the receiver as the request body.
     */
    private suspend fun RemoteVehicleMotorizationRequest.submit(): TypeRepository.TypeDetailResult {
        return withContext(defaultDispatcher) {
            callAuthenticatedApi {
                vehicleDetailsApi.postMotorization(
                    defaultHeaders = it.defaultHeaders,
                    authorizationHeader = it.authorizationHeaderValue,
                    request = this@submit
                )
            }.motorizationState()
        }
    }

    /**
     * Exhaustive when with no else, so a new remote enum value fails compilation until a mapping
     * is added here.
     */
    private fun RemoteVehicleMotorizationType.toDomainType(): MotorizationType {
        return when (this) {
            RemoteVehicleMotorizationType.ELECTRIC -> MotorizationType.ELECTRIC
            RemoteVehicleMotorizationType.HYBRID -> MotorizationType.HYBRID
            RemoteVehicleMotorizationType.OTHER -> MotorizationType.OTHER
        }
    }

    private fun MotorizationType.toSupportedType(): RemoteVehicleMotorizationType {
        return when (this) {
            MotorizationType.ELECTRIC -> RemoteVehicleMotorizationType.ELECTRIC
            MotorizationType.HYBRID -> RemoteVehicleMotorizationType.HYBRID
            MotorizationType.OTHER -> RemoteVehicleMotorizationType.OTHER
        }
    }

    /**
     * Success maps each supported motorization to its domain type in server order, and an empty
     * list stays an empty Success rather than an Error.
     */
    private fun ApiResult<RemoteVehicleMotorizationsResponse>.availableTypesState(): TypeRepository.TypesResult {
        return when (this) {
            is ApiResult.Success -> TypeRepository.TypesResult.Success(
                response.supportedMotorizations.map { it.toDomainType() }
            )

            is ApiResult.Error -> TypeRepository.TypesResult.Error
            is ApiResult.InvalidAuthToken -> TypeRepository.TypesResult.InvalidAuthToken
        }
    }

    /**
     * Only Success carries a nextStep, which remoteStepMapper translates; InvalidAuthToken stays
     * separate from Error so callers can tell an expired token apart from other failures.
     */
    private fun ApiResult<RemoteVehicleDetailsNextStepResponse>.motorizationState(): TypeRepository.TypeDetailResult {
        return when (this) {
            is ApiResult.Success -> TypeRepository.TypeDetailResult.Success(
                nextStep = remoteStepMapper.mapRemoteStep(
                    remoteStep = response.nextStep
                )
            )

            is ApiResult.Error -> TypeRepository.TypeDetailResult.Error
            is ApiResult.InvalidAuthToken -> TypeRepository.TypeDetailResult.InvalidAuthToken
        }
    }
}
