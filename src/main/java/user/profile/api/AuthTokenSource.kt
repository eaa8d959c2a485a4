/*
 * Supplies authentication tokens to observers as a Flow of strings.
 */
package user.profile.api

import kotlinx.coroutines.flow.Flow

interface AuthTokenSource {

  fun observeToken(): Flow<String>

}
