package resources

import text.TextResource

/**
 * Told when the user's profile was updated (with the error of the refresh that follows, if any) and when it was
 * refreshed.
 */
interface UserInfoRefreshListener {
    fun onUserUpdated(refreshError: TextResource?)

    fun onRefreshed()
}
