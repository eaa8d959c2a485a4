/*
 * Declares a stream of identity check statuses that takes no arguments and includes an in-progress
 * state.
 */
package app.identity.state

import app.pricedetails.EscIncentiveDetails
import kotlinx.coroutines.flow.Flow

interface IdentityCheckStatusSource {
    fun observeStatus(): Flow<IdentityCheckStatus>

    /**
     * Only Success carries data, the incentive details.
     */
    sealed interface IdentityCheckStatus {
        data class Success(val escInfoIncentive: EscIncentiveDetails) : IdentityCheckStatus
        data object Progress : IdentityCheckStatus
        data object Error : IdentityCheckStatus
        data object InvalidAuthToken : IdentityCheckStatus
    }
}
