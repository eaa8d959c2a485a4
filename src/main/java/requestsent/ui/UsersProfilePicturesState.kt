/*
 * Models the loading of user profile pictures as idle, loading, success or error.
 */
package requestsent.ui

internal sealed interface UsersProfilePicturesState {

    object Idle : UsersProfilePicturesState

    /**
     * Loading carries only counts. The URLs come with Success, where each URL may be null.
     */
    data class Loading(
        val usersProfilePictureCount: Int,
        val additionalUsersCount: Int
    ) : UsersProfilePicturesState

    data class Success(
        val usersProfilePictureUrl: List<String?>,
        val additionalUsersCount: Int
    ) : UsersProfilePicturesState

    data class Error(val errorMessage: Int) : UsersProfilePicturesState
}
