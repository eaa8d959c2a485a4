/*
 * Contract for loading the signed-in user, whose last name may be absent.
 */
package auth

interface AuthRepository {
    suspend fun getAuthenticatedUser(): AuthenticatedUser

    data class AuthenticatedUser(
        val firstName: String,
        val lastName: String?
    )
}
