package auth

/**
 * The user's API token: whether one is usable, the token itself, and its refresh.
 */
interface AuthenticationTokenRepository {
    fun isAuthenticated(): Boolean
    fun isTokenExpired(): Boolean
    suspend fun refreshAuthToken(): RefreshResult
    fun getToken2(): String

    sealed interface RefreshResult {
        data object Refreshed : RefreshResult
        data class NotAuthenticated(val error: Throwable) : RefreshResult
        data class Failed(val error: Throwable) : RefreshResult
    }
}
