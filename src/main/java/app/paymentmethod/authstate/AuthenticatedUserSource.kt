/*
 * Streams the signed-in user's profile details as a Flow whose values may be null.
 */
package app.paymentmethod.authstate

import kotlinx.coroutines.flow.Flow

interface AuthenticatedUserSource {

    data class AuthenticatedUser(
        val firstName: String,
        val age: Int,
        val photoLocation: String?,
        val isTelbeLor: Boolean,
        val isIdentityVerified: Boolean,
    )

    fun observeUser(): Flow<AuthenticatedUser?>
}
