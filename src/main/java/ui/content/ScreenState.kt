/*
 * Lists the screen states: loading, loaded content with an optional footer, an invalid auth token,
 * or an error.
 */
package ui.content

import androidx.annotation.StringRes

sealed interface ScreenState {
    data object Loading : ScreenState
    data class Success(
        val title: String,
        val content: String,
        val isFooterVisible: Boolean,
        val footer: String?,
    ) : ScreenState

    data object InvalidAuthToken : ScreenState

    data class Error(
        @StringRes val errorMessageResId: Int,
    ) : ScreenState
}
