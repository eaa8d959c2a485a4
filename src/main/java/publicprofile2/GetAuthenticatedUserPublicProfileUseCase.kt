/*
 * Streams the signed-in user's public profile without its contact details. Each token from the
 * token source is passed to GetPublicProfileUseCase as the user id. flatMapLatest drops the
 * previous profile stream whenever a new token arrives. flowOn runs the whole upstream chain on
 * the injected dispatcher.
 */
package publicprofile2

import publicprofile2.GetPublicProfileUseCase.PublicProfileResult
import user.profile.api.AuthTokenSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetAuthenticatedUserPublicProfileUseCase(
    private val authenticatedUserRepository: AuthTokenSource,
    private val getPublicProfileUseCase: GetPublicProfileUseCase,
    private val defaultDispatcher: CoroutineDispatcher,
) {

    operator fun invoke(): Flow<PublicProfileResult> =
        authenticatedUserRepository
            .observeToken()
            .flatMapLatest {
                getPublicProfileUseCase.getPublicProfile(it)
            }
            .map {
                it.redactPublicProfile()
            }
            .flowOn(defaultDispatcher)

    /**
     * Only Success carries a profile, which is rebuilt with contact set to null, while the other
     * results pass through unchanged.
     */
    private fun PublicProfileResult.redactPublicProfile(): PublicProfileResult =
        when (this) {
            is PublicProfileResult.Error -> this
            is PublicProfileResult.InvalidAuthToken -> this
            is PublicProfileResult.Success -> {
                PublicProfileResult.Success(this.publicProfile.copy(contact = null))
            }
        }
}
