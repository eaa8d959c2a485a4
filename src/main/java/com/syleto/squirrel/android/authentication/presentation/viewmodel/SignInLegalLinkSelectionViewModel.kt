/*
 * Turns the legal notice info saved under a navigation argument into a list of tappable legal link
 * items, and relays taps on them as URL strings. The interactor's Loading, Success and Error
 * results become LegalLinksState for the UI. Each item's click action calls onLegalLinkClicked,
 * which tracks the click and then emits the URL on clickedLinkUrls.
 */
package com.syleto.squirrel.android.authentication.presentation.viewmodel

import F6.GetSignInLegalNoticeLinksInteractor
import G6.LegalLink
import Rq.Logger
import S6.LegalLinksState
import S6.LegalNoticeInfo
import S6.LinkItem
import U6.AuthenticationTracker
import X7.stateIn
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import q8.StringResources as S

class SignInLegalLinkSelectionViewModel(
    savedStateHandle: SavedStateHandle,
    getSignInLegalNoticeLinksInteractor: GetSignInLegalNoticeLinksInteractor,
    private val tracker: AuthenticationTracker
) : ViewModel() {

    /**
     * flatMapLatest cancels the previous interactor flow and starts a new one whenever the saved
     * argument changes; the interactor gets true only when the info is present and required, so a
     * null argument gives false.
     */
    val state: StateFlow<LegalLinksState> =
        savedStateHandle.getStateFlow<LegalNoticeInfo?>("arg_sign_in_legal_notice_info", null)
            .flatMapLatest { legalNoticeInfo ->
                getSignInLegalNoticeLinksInteractor(legalNoticeInfo?.isRequired() == true)
            }
            .map { result ->
                when (result) {
                    is GetSignInLegalNoticeLinksInteractor.Result.Error -> LegalLinksState.Error(
                        errorMessage = S.pro_signup_common_unknown_error_label
                    )
                    is GetSignInLegalNoticeLinksInteractor.Result.Loading -> LegalLinksState.Loading
                    is GetSignInLegalNoticeLinksInteractor.Result.Success -> LegalLinksState.Success(
                        legalLinks = result.links.map { it.toLinkItem() }
                    )
                }
            }
            .catch {
                // Handles only exceptions from operators above it; after the error state is
                // emitted the flow completes, so later argument changes are no longer seen.
                Logger.e(it, "\uD83D\uDD13 Error while initializing the legal links selection menu")
                emit(
                    LegalLinksState.Error(
                        errorMessage = S.pro_signup_common_unknown_error_label
                    )
                )
            }
            .stateIn(viewModelScope)

    /**
     * With no replay or buffer, a URL emitted while nothing collects is lost.
     */
    private val clickedLinkChannel: MutableSharedFlow<String> = MutableSharedFlow()
    val clickedLinkUrls: SharedFlow<String> get() = clickedLinkChannel

    fun onLegalLinkClicked(clickedLink: LegalLink) {
        Logger.d("\uD83D\uDD13 Click on legal link %s", clickedLink)
        // Tracking runs before the emit in the same coroutine, so if trackLegalLinkClick throws,
        // the URL is never emitted.
        viewModelScope.launch {
            tracker.trackLegalLinkClick(clickedLink)
            clickedLinkChannel.emit(clickedLink.url.toString())
        }
    }

    /**
     * Being an inner class, it can call this view model's onLegalLinkClicked.
     */
    inner class ClickedLinkAction(private val clickedLink: LegalLink) : () -> Unit {
        override fun invoke() = onLegalLinkClicked(clickedLink)

        // Equality is based on the link only, so that identical states compare equal
        override fun equals(other: Any?): Boolean =
            other is ClickedLinkAction && other.clickedLink == clickedLink

        /**
         * Hashes the same link that equals compares.
         */
        override fun hashCode(): Int = clickedLink.hashCode()
    }

    /**
     * Only the label differs per link type; every branch wraps the link in a ClickedLinkAction, so
     * each tap follows the same tracking and emission path.
     */
    private fun LegalLink.toLinkItem(): LinkItem =
        when (this) {
            is LegalLink.First -> LinkItem(
                labelResId = S.authentication_accountcreation_link_privacypolicy,
                clickAction = ClickedLinkAction(this)
            )
            is LegalLink.Second -> LinkItem(
                labelResId = S.authentication_accountcreation_link_tos,
                clickAction = ClickedLinkAction(this)
            )
            is LegalLink.Third -> LinkItem(
                labelResId = S.authentication_accountcreation_link_agreementcollaborator,
                clickAction = ClickedLinkAction(this)
            )
            is LegalLink.Fourth -> LinkItem(
                labelResId = S.authentication_accountcreation_link_servicecharter,
                clickAction = ClickedLinkAction(this)
            )
        }
}
