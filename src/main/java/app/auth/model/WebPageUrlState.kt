package app.auth.model

import androidx.annotation.StringRes

/** The web sign-in page to show: loading its address, the address, or why it cannot show. */
sealed interface WebPageUrlState {
    data object Loading : WebPageUrlState
    data class Success(val url: String) : WebPageUrlState
    data class Error(@StringRes val messageId: Int) : WebPageUrlState
}
