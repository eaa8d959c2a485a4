/*
 * Declares a carpooler source: one flow reports pending configurations, another reports past
 * carpoolers, and a suspending call removes a carpooler by id. Each outcome is a sealed type with
 * success, error and invalid-auth-token cases, and both flows also have a loading case, so callers
 * can handle them exhaustively with when.
 */
package app.carpool3

import app.carpool2.PendingConfigurationItem
import app.carpool2.QuickStartCarpooler
import kotlinx.coroutines.flow.Flow

interface CarpoolerRepository {
    
    fun observePendingConfigurations(): Flow<PendingConfigurationsState>
    
    fun observePastCarpoolers(): Flow<PastCarpoolersState>
    
    /**
     * Returns its outcome as a sealed result; there is no progress case because the caller awaits
     * the call.
     */
    suspend fun removeCarpooler(carpoolerId: String): CarpoolerRemovalResult

    sealed interface PendingConfigurationsState {
        data class Success(
            val pendingConfigurations: List<PendingConfigurationItem>
        ) : PendingConfigurationsState

        data object Error : PendingConfigurationsState

        data object Progress : PendingConfigurationsState

        data object InvalidAuthToken : PendingConfigurationsState
    }

    /**
     * UI state for the past carpoolers list.
     */
    sealed interface PastCarpoolersState {
        /**
         * Holds the list together with the label, description and enabled flag for adding a new
         * member.
         */
        data class Success(
            val pastCarpoolers: List<QuickStartCarpooler>,
            val newMemberCtaLabel: String,
            val newMemberDescription: String,
            val isNewMemberEnabled: Boolean,
        ) : PastCarpoolersState

        data object Loading : PastCarpoolersState
        data object Error : PastCarpoolersState
        data object InvalidAuthToken : PastCarpoolersState
    }

    /**
     * Result of removing a carpooler.
     */
    sealed interface CarpoolerRemovalResult {
        data object Success : CarpoolerRemovalResult
        data object Error : CarpoolerRemovalResult
        data object InvalidAuthToken : CarpoolerRemovalResult
    }
}
