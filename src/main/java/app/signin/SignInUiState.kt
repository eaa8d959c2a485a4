/*
 * Screen states for sign-in: a progress indicator, an error given as a string resource id, or one
 * of three content variants.
 */
package app.signin

import androidx.annotation.StringRes
import text.TextResource

sealed interface SignInUiState {
    data object Progress : SignInUiState
    data class Error(@StringRes val errorMessageResId: Int) : SignInUiState

    /**
     * Shows the method buttons under a title; partnerLegalNotice may be null, but the main legal
     * notice and its click action are always supplied.
     */
    data class Methods(
        val title: TextResource,
        val methods: List<SignInMethodUiModel>,
        val partnerLegalNotice: String?,
        val legalNotice: TextResource,
        val legalNoticeClickAction: () -> Unit
    ) : SignInUiState

    /**
     * Has the same fields as AutoGalratraConnect, and profilePictureUrl may be null in both.
     */
    data class AutoMiteVan(
        val title: TextResource,
        val profilePictureUrl: String?,
        val legalNotice: TextResource,
        val legalNoticeClickAction: () -> Unit,
    ) : SignInUiState

    data class AutoGalratraConnect(
        val title: TextResource,
        val profilePictureUrl: String?,
        val legalNotice: TextResource,
        val legalNoticeClickAction: () -> Unit,
    ) : SignInUiState
}
