/*
 * Exposes a flow of authentication status that is either a Success carrying a
 * CarpoolingBonusExplanation, an invalid-token signal, or a generic error.
 */
package app.verification

import app.carpooling.bonus.CarpoolingBonusExplanation
import kotlinx.coroutines.flow.Flow

interface AuthStatusSource {
    fun observeStatus(): Flow<AuthStatus>

    sealed interface AuthStatus {
        data class Success(val details: CarpoolingBonusExplanation) : AuthStatus
        data object InvalidAuthToken : AuthStatus
        data object Error : AuthStatus
    }
}
