/*
 * Declares how a typed auth token is checked and how the next vehicle flow step is fetched, with
 * each call reporting success, an invalid token or an error as a sealed result.
 */
package app.vehicle

import vehicle.VehicleFlowStep

interface AuthStepRepository {

    sealed interface AuthTokenResult {
        data class Success(val nextStep: VehicleFlowStep) : AuthTokenResult
        data object InvalidAuthToken : AuthTokenResult
        /**
         * Unlike AuthStepResult.Error, this error carries an optional message.
         */
        data class Error(val message: String?) : AuthTokenResult
    }

    suspend fun validateAuthToken(input: String): AuthTokenResult

    suspend fun fetchNextStep(): AuthStepResult

    sealed interface AuthStepResult {
        data class Success(val nextStep: VehicleFlowStep) : AuthStepResult
        data object InvalidAuthToken : AuthStepResult
        data object Error : AuthStepResult
    }
}
