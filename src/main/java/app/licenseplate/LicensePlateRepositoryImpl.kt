/*
 * Sends the vehicle license-plate step to the vehicle details API, either submitting a plate or
 * skipping the step, and converts the response into AuthStepRepository results. Both calls run on
 * the injected dispatcher and go through CallAuthenticatedApi, which supplies the headers. Each
 * request lists every RemoteVehicleDetailsStep entry. A successful response maps its next step
 * through RemoteStepMapper. A failed submission also tries to pull a message out of an HTTP 400
 * body, while a failed skip carries no detail.
 */
package app.licenseplate

import api.talvenor.common.RemoteGenericError400Response
import app.network.JsonConfig.json
import app.network3.logInfo
import app.vehicle.AuthStepRepository
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import mapper.RemoteStepMapper
import networking.CallAuthenticatedApi
import networking.NetworkError
import vehicledetails2.RemoteVehicleLicensePlateRequest
import vehicledetails2.RemoteVehicleDetailsNextStepResponse
import vehicledetails2.RemoteVehicleDetailsStep
import vehicledetails2.VehicleDetailsApi
import kotlinx.serialization.decodeFromString

internal class LicensePlateRepositoryImpl(
    private val vehicleDetailsApi: VehicleDetailsApi,
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val remoteStepMapper: RemoteStepMapper,
    private val defaultDispatcher: CoroutineDispatcher,
) : AuthStepRepository {

    /**
     * The input is sent as the selected license plate in a Selected request, and it is logged
     * exactly as given.
     */
    override suspend fun validateAuthToken(input: String): AuthStepRepository.AuthTokenResult {
        return withContext(defaultDispatcher) {
            logger.logInfo("🚘 Submission of vehicle license plate `{0}`", input)
            val result = callAuthenticatedApi { headers ->
                vehicleDetailsApi.postLicensePlate(
                    headers.defaultHeaders,
                    headers.authorizationHeaderValue,
                    RemoteVehicleLicensePlateRequest.Selected(input, RemoteVehicleDetailsStep.entries),
                )
            }
            result.toSubmitResult()
        }
    }

    /**
     * Sends a Skipped request that carries no plate; the AuthStepResult it returns has no variant
     * for an error message.
     */
    override suspend fun fetchNextStep(): AuthStepRepository.AuthStepResult {
        return withContext(defaultDispatcher) {
            logger.logInfo("🚘 Skipping the license plate step")
            val result = callAuthenticatedApi { headers ->
                vehicleDetailsApi.postLicensePlate(
                    headers.defaultHeaders,
                    headers.authorizationHeaderValue,
                    RemoteVehicleLicensePlateRequest.Skipped(RemoteVehicleDetailsStep.entries),
                )
            }
            result.toSkipResult()
        }
    }

    private fun NetworkError.extractErrorMessage(): String? {
        return when {
            this is NetworkError.HttpError && code == 400 -> {
                // Only HTTP 400 errors can yield a message. A null or undecodable body is absorbed
                // by runCatching and gives null, as does any other error type or status code.
                val errorResponse = runCatching { json.decodeFromString<RemoteGenericError400Response>(errorBody!!) }.getOrNull()
                errorResponse?.message
            }
            else -> null
        }
    }

    companion object {
        private val logger = Logger.getLogger(LicensePlateRepositoryImpl::class.java.simpleName)
    }

    /**
     * Maps the three ApiResult cases one-to-one onto AuthStepResult and drops any error detail.
     */
    private fun CallAuthenticatedApi.ApiResult<RemoteVehicleDetailsNextStepResponse>.toSkipResult(): AuthStepRepository.AuthStepResult {
        return when (this) {
            is CallAuthenticatedApi.ApiResult.Error -> AuthStepRepository.AuthStepResult.Error
            is CallAuthenticatedApi.ApiResult.InvalidAuthToken -> AuthStepRepository.AuthStepResult.InvalidAuthToken
            is CallAuthenticatedApi.ApiResult.Success -> AuthStepRepository.AuthStepResult.Success(
                nextStep = remoteStepMapper.mapRemoteStep(response.nextStep),
            )
        }
    }

    /**
     * Works like toSkipResult, except that Error keeps the message from extractErrorMessage, which
     * may be null.
     */
    private fun CallAuthenticatedApi.ApiResult<RemoteVehicleDetailsNextStepResponse>.toSubmitResult(): AuthStepRepository.AuthTokenResult {
        return when (this) {
            is CallAuthenticatedApi.ApiResult.Error -> AuthStepRepository.AuthTokenResult.Error(message = error.extractErrorMessage())
            is CallAuthenticatedApi.ApiResult.InvalidAuthToken -> AuthStepRepository.AuthTokenResult.InvalidAuthToken
            is CallAuthenticatedApi.ApiResult.Success -> AuthStepRepository.AuthTokenResult.Success(
                nextStep = remoteStepMapper.mapRemoteStep(response.nextStep),
            )
        }
    }
}
