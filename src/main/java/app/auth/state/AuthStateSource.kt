package app.auth.state

import app.stats.StatsData
import kotlinx.coroutines.flow.Flow

/** The signed-in user's statistics as states of an authenticated call. */
interface AuthStateSource {
    fun getStats(): Flow<AuthState>

    sealed class AuthState {
        data class SuccessState(val content: StatsData) : AuthState()
        object ErrorState : AuthState()
        object InvalidTokenState : AuthState()
    }
}
