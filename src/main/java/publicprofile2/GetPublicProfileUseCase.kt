/*
 * Turns the profile source's results for one user id into this use case's own result type. Error
 * and InvalidAuthToken map one to one, while a successful profile goes through ListingMapper to
 * become a PublicProfile. The flow emits once for each upstream emission, so it stays live for as
 * long as the source keeps emitting.
 */
package publicprofile2

import carpool.model.PublicProfile
import listing.mapper.ListingMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import user.profile.api.UserProfileSource
import user.profile.api.UserProfileSource.ProfileResult

class GetPublicProfileUseCase(
    private val mapper: ListingMapper,
    private val publicProfileRepository: UserProfileSource,
) {

    fun getPublicProfile(userId: String): Flow<PublicProfileResult> =
        publicProfileRepository.observeProfile(userId).map { result ->
            when (result) {
                is ProfileResult.Error -> PublicProfileResult.Error
                is ProfileResult.InvalidAuthToken -> PublicProfileResult.InvalidAuthToken
                is ProfileResult.Success ->
                    PublicProfileResult.Success(mapper.map(result.publicProfile))
            }
        }

    sealed interface PublicProfileResult {
        data object Error : PublicProfileResult

        data object InvalidAuthToken : PublicProfileResult

        data class Success(val publicProfile: PublicProfile) : PublicProfileResult
    }
}
