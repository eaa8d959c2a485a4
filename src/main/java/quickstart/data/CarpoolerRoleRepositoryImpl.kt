/*
 * Sends a carpooler's chosen driving role to the quickstart API and turns the outcome into a
 * role-update result. updateRole maps the domain role to its remote enum and runs the POST inside
 * the authenticated call handler. It then hands the handler's result to mapApiResult, which passes
 * the next-step response through the injected mapper only on success.
 */
package quickstart.data

import app.carpool.model.UserRole
import app.deeplink.response.ApiResponseMapper
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import carpool.flow.CarpoolerRoleUpdater
import carpool.flow.CarpoolerRoleUpdater.RoleUpdateResult
import carpool.flow.CarpoolerRoleUpdater.RoleUpdateResult.Failure
import carpool.flow.CarpoolerRoleUpdater.RoleUpdateResult.InProgress
import carpool.flow.CarpoolerRoleUpdater.RoleUpdateResult.Success
import quickstart.NextStepResponse
import quickstart.QuickstartApi
import quickstart.RemoteDrivingMode
import quickstart.RemoteQuickstartDrivingModeRequest

class CarpoolerRoleRepositoryImpl(
    private val quickstartApi: QuickstartApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val nextStepResponseMapper: ApiResponseMapper
) : CarpoolerRoleUpdater {

    override suspend fun updateRole(
        carpoolerId: String,
        carpoolerRole: UserRole
    ): RoleUpdateResult {
        // The POST runs inside the handler's lambda, and its outcome comes back wrapped in an
        // AuthenticatedApiResult rather than as a raw response.
        val apiResponse = talveNorApiCallHandler.callAuthenticatedApi {
            quickstartApi.postDrivingMode(
                RemoteQuickstartDrivingModeRequest(
                    carpoolerId,
                    mapRole(carpoolerRole)
                )
            )
        }

        return mapApiResult(apiResponse)
    }

    /**
     * This when has no else branch, so adding a UserRole value stops compilation until the new
     * value is mapped here.
     */
    private fun mapRole(role: UserRole) = when (role) {
        UserRole.Driver -> RemoteDrivingMode.DRIVER
        UserRole.Passenger -> RemoteDrivingMode.PASSENGER
    }

    /**
     * An invalid auth token is reported as InProgress, not Failure, and only a success carries a
     * mapped next step.
     */
    private fun mapApiResult(result: AuthenticatedApiResult<NextStepResponse>): RoleUpdateResult {
        return when (result) {
            is AuthenticatedApiError -> Failure
            is InvalidAuthToken -> InProgress
            is AuthenticatedSuccess -> Success(nextStepResponseMapper.map(result.response))
        }
    }
}
