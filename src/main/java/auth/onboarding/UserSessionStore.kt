/*
 * Declares logging out and saving an authenticated user together with both tokens.
 */
package auth.onboarding

import app.user2.AuthenticatedUser

interface UserSessionStore {

    suspend fun logout()

    suspend fun saveSession(
        authenticatedUser: AuthenticatedUser,
        authenticationToken: String,
        refreshToken: String
    )
}
