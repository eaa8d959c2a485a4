package accountflow

import app.affiliation.IdentityCheckState
import kotlinx.coroutines.flow.Flow

/** The signed-in user's identity check state, as the personal information screen reads it. */
interface AccountStateSource {
    fun observeState(): Flow<AccountState>

    sealed interface AccountState {
        data object EmptyState : AccountState
        data object IdleState : AccountState
        data object LoadingState : AccountState
        data class SuccessState(val state: IdentityCheckState) : AccountState
    }
}
