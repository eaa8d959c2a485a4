package app.identity3

/**
 * Suspending lookup of the signed-in user, either of whose names may be null, and sign-out.
 */
interface AuthRepository {
    suspend fun getAuthenticatedUser(): AuthenticatedUser
    suspend fun signOut()

    data class AuthenticatedUser(val firstName: String?, val lastName: String?)
}
