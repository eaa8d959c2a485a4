/*
 * Declares a flow of auth outcomes: vehicle details on success, otherwise an invalid-token or
 * generic error marker.
 */
package app.paymentmethod.authstate

import app.settings.content.VehicleDetails
import kotlinx.coroutines.flow.Flow

interface AuthResultSource {
    sealed interface AuthResult {

        data class Success(val details: VehicleDetails) : AuthResult
        data object InvalidAuthToken : AuthResult
        data object Error : AuthResult
    }

    fun get(): Flow<AuthResult>
}
