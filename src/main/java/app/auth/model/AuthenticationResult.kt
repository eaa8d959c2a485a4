package app.auth.model

import androidx.annotation.StringRes

/**
 * What the cookies of a loaded web sign-in page gave: the account's access token, nothing yet
 * (Ignored: the user has not signed in on the page), or an error.
 */
sealed interface AuthenticationResult {
    data object Ignored : AuthenticationResult
    data class Success(val accessToken: String) : AuthenticationResult
    data class Error(@StringRes val messageId: Int) : AuthenticationResult
}
