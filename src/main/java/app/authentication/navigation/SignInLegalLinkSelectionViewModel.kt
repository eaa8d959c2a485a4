/*
 * Turns a saved legal-notice argument into a screen state and turns link clicks into URL-string
 * events. The state flow reads the argument from SavedStateHandle and observes the matching links
 * from the interactor. It maps progress, error and success results to loading, navigate and list
 * states. Each list item carries a click action that calls back into onLegalLinkClicked, which
 * tracks the click and then emits the link's value on linkEvents.
 */
package app.authentication.navigation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import tracking.AuthTracker
import androidx.core.os.stateInDefault
import app.quickstart.common.ExtraResourceIds
import app.signin.LegalNoticeInfoUiModel
import app.signin.SignInLegalLinkSelectionUIState.LegalLinksState
import app.signin.SignInLegalLinkSelectionUIState.LoadingState
import app.signin.SignInLegalLinkSelectionUIState.NavigateState
import app.signin.SignInLegalLinkUiModel
import app.signup.GetSignInLegalNoticeLinksInteractor
import app.user2.LegalLink
import logging.Logger2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SignInLegalLinkSelectionViewModel(
    savedStateHandle: SavedStateHandle,
    getSignInLegalNoticeLinksInteractor: GetSignInLegalNoticeLinksInteractor,
    private val tracker: AuthTracker,
) : ViewModel() {

    /**
     * With no replay or buffer, an emit suspends until the current collectors take it; a click
     * made while nothing collects is dropped.
     */
    private val linkEvents = MutableSharedFlow<String>()

    /**
     * A missing argument counts as false for the data-transfer flag, and flatMapLatest drops the
     * previous link observation whenever the saved argument changes.
     */
    val state = savedStateHandle
        .getStateFlow<LegalNoticeInfoUiModel?>(
            ARG_SIGN_IN_LEGAL_NOTICE_INFO,
            null
        )
        .flatMapLatest { legalNoticeInfo ->
            getSignInLegalNoticeLinksInteractor.observeSignInLegalLinks(
                legalNoticeInfo?.isAcmeDataTransferMentioned ?: false
            )
        }
        .map { legalNoticeLinksState: GetSignInLegalNoticeLinksInteractor.LegalNoticeLinksState ->
            when (legalNoticeLinksState) {
                is GetSignInLegalNoticeLinksInteractor.LegalNoticeLinksState.Progress ->
                    LoadingState

                is GetSignInLegalNoticeLinksInteractor.LegalNoticeLinksState.Error -> {
                    // An error result leads to a navigate state that carries the generic error
                    // message, not to an empty list.
                    NavigateState(ExtraResourceIds.genericErrorMessage)
                }

                is GetSignInLegalNoticeLinksInteractor.LegalNoticeLinksState.Success -> {
                    // Each link keeps its position; its label comes from its subtype in
                    // toLinkItem.
                    val links =
                        legalNoticeLinksState.legalLinks.map(::toLinkItem)
                    LegalLinksState(links)
                }
            }
        }
        .catch {
            // catch handles only upstream exceptions, and after it emits the fallback state the
            // flow completes, so later argument changes no longer update the state.
            Logger2.e(
                it,
                "🔓 Error while initializing the legal links selection menu"
            )
            emit(NavigateState(ExtraResourceIds.genericErrorMessage))
        }
        .stateInDefault(
            viewModelScope,
            null
        )

    fun getLinkEvents(): SharedFlow<String> {
        return linkEvents
    }

    /**
     * Tracking runs before the emit in the same coroutine, so a tracking call that suspends or
     * throws delays or stops the link event.
     */
    fun onLegalLinkClicked(clickedLink: LegalLink) {
        Logger2.d("🔓 Click on legal link %s", clickedLink)
        viewModelScope.launch {
            tracker.trackLegalLinkClick(clickedLink)
            linkEvents.emit(clickedLink.value().toString())
        }
    }

    /**
     * The when has no else branch, so adding a LegalLink subtype requires a new branch here.
     */
    private fun toLinkItem(link: LegalLink): SignInLegalLinkUiModel = when (link) {
        is LegalLink.TermsLink -> {
            SignInLegalLinkUiModel(
                ExtraResourceIds.legalTermsLabel,
                LegalLinkClickAction(link)
            )
        }

        is LegalLink.PrivacyLink -> {
            SignInLegalLinkUiModel(
                ExtraResourceIds.legalPrivacyLabel,
                 LegalLinkClickAction(link)
            )
        }

        is LegalLink.DataTransferLink -> {
            SignInLegalLinkUiModel(
                ExtraResourceIds.legalDataTransferLabel,
                 LegalLinkClickAction(link)
            )
        }

        is LegalLink.OtherLink -> {
            SignInLegalLinkUiModel(
                ExtraResourceIds.legalOtherLabel,
                 LegalLinkClickAction(link)
            )
        }
    }

    // Equal by clicked link, so list items for the same link compare equal.
    private inner class LegalLinkClickAction(
        private val clickedLink: LegalLink
    ) : () -> Unit {
        /**
         * Invoking the item's lambda goes through onClick to the outer view model's
         * onLegalLinkClicked.
         */
        override fun invoke() = onClick()
        fun onClick() {
            onLegalLinkClicked(clickedLink)
        }

        override fun equals(other: Any?): Boolean {
            return other is LegalLinkClickAction && other.clickedLink == clickedLink
        }

        /**
         * Hashes the same link that equals compares, so equal actions share a hash code.
         */
        override fun hashCode(): Int {
            return clickedLink.hashCode()
        }
    }

    companion object {
        /**
         * Must match the key under which the legal-notice info is written into the
         * SavedStateHandle, or state sees null.
         */
        const val ARG_SIGN_IN_LEGAL_NOTICE_INFO = "arg_sign_in_legal_notice_info"
    }
}
