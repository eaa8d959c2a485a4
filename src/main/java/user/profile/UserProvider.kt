/*
 * Declares a flow of authenticated users, each carrying a first name and an age.
 */
package user.profile

import kotlinx.coroutines.flow.Flow

/**
 * Provides authenticated user information.
 */
interface UserProvider {

    fun observeUsers(): Flow<AuthenticatedUser>

    data class AuthenticatedUser(
        val firstName : String,
        val age : Int,
    )
}
