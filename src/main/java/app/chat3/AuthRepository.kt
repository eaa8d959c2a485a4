package app.chat3

/**
 * main interface for repository handling chat authentication
 */
interface AuthRepository {
    /**
     * subsequent chat processing requires authentication to chat API
     *
     * @return outcome of the authentication
     */
    suspend fun authenticate(userId: String): AuthResult

    /**
     * possible outcomes of authentication
     */
    sealed interface AuthResult {
        /**
         * AuthResult is not sealed, so a when over it needs an else branch.
         */
        object Authenticated: AuthResult
        object Unauthenticated: AuthResult
        object AuthFailed: AuthResult
    }
}
