/*
 * Contract for loading a user's blocked users: fetchBlockedUsers reports one call's outcome, while
 * observeState streams states, the only place the details arrive.
 */
package blockedusers2

import blockedusers.BlockedUsersDetails
import kotlinx.coroutines.flow.Flow

interface BlockedUsersRepository {
    /**
     * Outcomes carry no data, so callers read the details from a Success state.
     */
    sealed interface BlockedUsersResult {
        data object Success : BlockedUsersResult
        data object Error : BlockedUsersResult
        data object InvalidAuthToken : BlockedUsersResult
    }

    sealed interface BlockedUsersState {

        data object Progress : BlockedUsersState
        data object Error : BlockedUsersState
        data object InvalidAuthToken : BlockedUsersState
        data class Success(val blockedUsersDetails: BlockedUsersDetails) : BlockedUsersState
    }

    fun observeState(): Flow<BlockedUsersState>

    suspend fun fetchBlockedUsers(userId: String): BlockedUsersResult
}
