/*
 * Loads and presents the communication cards for one CRM chat channel. The channel type is read
 * from saved state; each new type is tracked as a page view, mapped to a company type and used to
 * fetch cards, with a newer type cancelling the earlier fetch. That single result stream drives
 * the loading flag, the error message, the per-channel screen state and the close event. Card
 * buttons hold a LinkClickAction, which records the click for the current channel and then emits
 * the link as an open-link navigation event.
 */
package chat.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat2.CommunicationContentCard
import app.chat2.CompanyType
import app.quickstart.common.ExtraResourceIds
import app.trip.bot.CRMChannelUiState
import app.trip.bot.CommunicationCardUiModel
import app.ui.snackbar.ResourceIds
import chat.interactor.CommunicationCardsInteractor
import chat.interactor.CommunicationCardsInteractor.CardsState
import chat.navigation.ChatChannelCrmNavigationContract.Input.ChannelType
import chat.navigation.chatChannelCrmInput
import chat.tracking.MessagingAnalytics
import androidx.core.os.shareWithDefault
import androidx.core.os.stateInDefault
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import logging.Logger2
import app.ui4.ButtonSpec
import model.CRMChannelNavigationUiState
import resourceid.DimenIds
import text.TextResource2

class CRMChannelViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val communicationCardsInteractor: CommunicationCardsInteractor,
    private val tracker: MessagingAnalytics
) : ViewModel() {
    /**
     * Starts as null so the flows derived from it can tell "nothing yet" apart from a real state.
     * Any exception upstream is logged and turned into one Error state, after which this flow
     * stops emitting.
     */
    private val resultState =
        savedStateHandle
            .chatChannelCrmInput
            .mapNotNull { input -> input?.channelType }
            .onEach { channelType -> trackChannelOpened(channelType) }
            .flatMapLatest { channelType ->
                val companyType =
                    when (channelType) {
                        // The when has no else branch, so adding a ChannelType value forces this
                        // mapping to be updated.
                        ChannelType.B2B -> CompanyType.B2B
                        ChannelType.B2G -> CompanyType.B2G
                        ChannelType.Marketing -> CompanyType.MARKETING
                    }
                return@flatMapLatest communicationCardsInteractor.communicationCards(companyType)
            }.catch { throwable -> Logger2.e(throwable, "💬 Error while fetching communication cards")
                emit(CardsState.Error)
            }.stateInDefault(scope = viewModelScope,
                initialValue = null
            )

    /**
     * filterNotNull skips the initial null, so loading stays true until the first real state
     * arrives. After that it is true only for Progress and false for Error, InvalidAuthToken and
     * every loaded state.
     */
    val loading = resultState
        .filterNotNull()
        .map { cardsState -> cardsState is CardsState.Progress }
        .stateInDefault(
            scope = viewModelScope,
            initialValue = true
        )

    /**
     * Emits the channel error message resource each time an Error state appears and emits nothing
     * for other states.
     */
    val titleRes =
        resultState
            .filterIsInstance<CardsState.Error>()
            .map { ExtraResourceIds.crmChannelErrorMessage }
            .shareWithDefault(scope = viewModelScope)

    /**
     * Each state can match at most one of the three branches. Progress, Error and InvalidAuthToken
     * match none, so the last screen state stays in place and the value is null until cards load.
     * Only B2B shows a company name and logo, and the logo is set only when logoUrl is non-null.
     */
    val cardsState =
        merge(
            resultState
                .filterIsInstance<CardsState.B2B>()
                .map { state ->
                    CRMChannelUiState(
                        title = TextResource2(state.company.displayName),
                        headerImageRes =
                            ButtonSpec.Drawable(
                                DimenIds.b2bHeader
                            ),
                        isCompanyLogoVisible = true,
                        companyLogoImageRes =
                            state.company.logoUrl
                                ?.let { logoUrl -> ButtonSpec.Url(logoUrl, ResourceIds.companyLogoPlaceholder) },
                        cards = mapCards(state.cards)
                    )
                },
            resultState
                .filterIsInstance<CardsState.B2G>()
                .map { state ->
                    CRMChannelUiState(
                        title = TextResource2(ExtraResourceIds.b2gChannelTitle),
                        headerImageRes =
                            ButtonSpec.Drawable(
                                DimenIds.b2gHeader
                            ),
                        isCompanyLogoVisible = false,
                        companyLogoImageRes = null,
                        cards = mapCards(state.cards)
                    )
                },
            resultState
                .filterIsInstance<CardsState.Marketing>()
                .map { state ->
                    CRMChannelUiState(
                        title = TextResource2(ExtraResourceIds.marketingChannelTitle),
                        headerImageRes =
                            ButtonSpec.Drawable(
                                DimenIds.marketingHeader
                            ),
                        isCompanyLogoVisible =
                            false,
                        companyLogoImageRes =
                            null,
                        cards =
                            mapCards(state.cards)
                    )
                })
            .stateInDefault(
                scope = viewModelScope,
                initialValue = null
            )

    /**
     * Each visibility flag is true only when its field is neither null nor blank. For example, a
     * title of "  " gives isTitleVisible false. The button needs both a link URL and a link text.
     * The click action, however, is created whenever linkUrl is non-null, so a card with a URL but
     * no text gets an action behind a hidden button.
     */
    private fun mapCards(cards: List<CommunicationContentCard>) =
        cards.map { card ->
            CommunicationCardUiModel(
                isTitleVisible = !card.title.isNullOrBlank(),
                title = card.title,
                isImageVisible = !card.imageUrl.isNullOrBlank(),
                imageUrl = card.imageUrl,
                isDescriptionVisible = !card.description.isNullOrBlank(),
                description = card.description,
                isButtonVisible = (!card.linkUrl.isNullOrBlank() && !card.linkText.isNullOrBlank()),
                buttonLabel = card.linkText,
                onButtonClick = card.linkUrl?.let { linkUrl -> LinkClickAction(linkUrl) }
            )
        }

    /**
     * With no replay or buffer, a click emitted while nothing collects navigationEvents is
     * dropped.
     */
    private val linkClicks = MutableSharedFlow<String>()

    /**
     * Link clicks become open-link events, and an InvalidAuthToken state becomes a close event.
     */
    val navigationEvents =
        merge(
            linkClicks.map { linkUrl -> CRMChannelNavigationUiState.OpenLinkEvent(linkUrl) },
            resultState
                .filterIsInstance<CardsState.InvalidAuthToken>()
                .map { CRMChannelNavigationUiState.CloseEvent }
        ).shareWithDefault(scope = viewModelScope)

    private fun onButtonClick(linkUrl: String) {
        // Each click launches its own coroutine. take(1) limits it to one tracking call and one
        // emitted link. If the saved input has no channel type yet, the coroutine waits for one
        // until the scope is cancelled.
        savedStateHandle
            .chatChannelCrmInput
            .mapNotNull { it?.channelType }
            .take(1)
            .onEach { channelType -> trackButtonClickEvent(channelType) }
            .onEach { linkClicks.emit(linkUrl) }
            .launchIn(viewModelScope)
    }

    /**
     * Called before the link is emitted, so the click is recorded even if no collector receives
     * it.
     */
    private fun trackButtonClickEvent(channelType: ChannelType) {
        when (channelType) {
            ChannelType.B2B -> {
                tracker.trackCampaignButtonClick()
            }
            ChannelType.B2G -> {
                tracker.trackB2gCampaignButtonClick()
            }
            ChannelType.Marketing -> {
                tracker.trackDailyCampaignButtonClick()
            }
        }
    }

    /**
     * Runs once per channel type reaching the stream, before that type's fetch starts.
     */
    private fun trackChannelOpened(channelType: ChannelType) {
        when (channelType) {
            ChannelType.B2B -> {
                tracker.trackB2bThreadPageView()
            }
            ChannelType.B2G -> {
                tracker.trackB2gThreadPageView()
            }
            ChannelType.Marketing -> {
                tracker.trackDailyThreadPageView()
            }
        }
    }

    /**
     * It is an inner class so it can call the enclosing view model's onButtonClick. It also
     * implements () -> Unit, so the UI can call it like a plain click lambda.
     */
    inner class LinkClickAction(
        private val linkUrl: String
    ) : () -> Unit {
        override fun invoke() = openLink()

        fun openLink() = onButtonClick(linkUrl)

        // Two actions are equal when they open the same link.
        override fun equals(other: Any?) = other is LinkClickAction && other.linkUrl == linkUrl

        /**
         * Hashing only linkUrl keeps hashCode consistent with equals.
         */
        override fun hashCode() = linkUrl.hashCode()
    }
}
