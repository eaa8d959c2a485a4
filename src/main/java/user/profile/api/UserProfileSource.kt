/*
 * Streams a user's profile by UUID as results: success with public profile data, a general error,
 * or an invalid auth token.
 */
package user.profile.api

import kotlinx.coroutines.flow.Flow
import profile.PublicProfileData

interface UserProfileSource {

  fun observeProfile(userUuid: String): Flow<ProfileResult>

  sealed interface ProfileResult {
    data class Success(val publicProfile: PublicProfileData): ProfileResult
    data object Error: ProfileResult
    data object InvalidAuthToken: ProfileResult
  }
}
