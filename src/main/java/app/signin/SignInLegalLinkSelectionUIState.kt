package app.signin

import androidx.annotation.StringRes

/**
 * The legal links menu of the sign-in screen: loading, the links, or a message before it closes.
 */
sealed interface SignInLegalLinkSelectionUIState {
    data object LoadingState : SignInLegalLinkSelectionUIState
    data class LegalLinksState(val links: List<SignInLegalLinkUiModel>) : SignInLegalLinkSelectionUIState
    data class NavigateState(@StringRes val messageResId: Int) : SignInLegalLinkSelectionUIState
}
