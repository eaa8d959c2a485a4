/*
 * Exposes authentication state as a flow: loading, idle, or success carrying a URL.
 */
package auth.state

import java.net.URL

import kotlinx.coroutines.flow.Flow

interface AuthStateSource {
    fun states(): Flow<AuthState>

    sealed class AuthState {
        object Loading : AuthState()

        object Idle : AuthState()

        data class Success(val url: URL) : AuthState()
    }
}
