/*
 * Reads a channel type from saved state, loads communication cards for it through the interactor,
 * and exposes the result as UI state and one-off events. One shared resultState flow feeds
 * loading, badgeCount, cards and navigationEvents, each of which filters it by result subtype.
 * Card results become CommunicationCardModel, whose channel rows carry a LinkClickAction. Invoking
 * that action tracks the click for the current channel type and emits an OpenLink navigation
 * event. All flows run in viewModelScope, so they live as long as the view model.
 */
package com.syleto.squirrel.android.chat.presentation.viewmodel

import interactor.GetCommunicationCardsInteractor
import domain.ChannelInfo
import domain.TrackingChannelType
import icons.AvatarIcon
import logging.Logger
import model.ChannelModel
import model.ChannelNavigation
import model.CommunicationCardModel
import tracking.ChatTracker
import ui.AvatarUiModel
import text.StringResource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import navigation.OpenInternalCRMChannelContract.Input.ChannelType
import extensions.toSharedFlow
import androidx.core.os.toStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import strings.StringResources
import styles.TextStyles

class CRMChannelViewModel(
    savedStateHandle: SavedStateHandle,
    private val getCommunicationCardsInteractor: GetCommunicationCardsInteractor,
    private val tracker: ChatTracker
) : ViewModel() {

    /**
     * Stays null until the key holds a value; the filterNotNull calls downstream wait for it.
     */
    private val channelTypeFlow = savedStateHandle.getStateFlow<ChannelType?>("com.syleto.android.extra.CRM_CHANNEL_TYPE", null)

    /**
     * Each new channel type is tracked, then flatMapLatest cancels the previous interactor flow
     * and subscribes to the new one. On an upstream error the chain logs it and emits Badge, after
     * which no further results arrive. The state starts at null before the first result.
     */
    private val resultState = channelTypeFlow
        .filterNotNull()
        .onEach { trackChannelClosed(it) }
        .flatMapLatest { channelType ->
            getCommunicationCardsInteractor(channelType.toTrackingChannelTypeValue())
        }
        .catch {
            Logger.e(it, "\uD83D\uDCAC Error while fetching communication cards")
            emit(GetCommunicationCardsInteractor.Result.Badge)
        }
        .toStateFlow(viewModelScope, null)

    /**
     * Starts true, so the UI shows loading until the first non-null result. Any result other than
     * Loading turns it false, for example Cards gives false.
     */
    val loading: StateFlow<Boolean> = resultState
        .filterNotNull()
        .map { it is GetCommunicationCardsInteractor.Result.Loading }
        .toStateFlow(viewModelScope, true)

    /**
     * Emits the fetch-error string for each Badge result, including the one emitted by catch on
     * failure.
     */
    val badgeCount = resultState
        .filterIsInstance<GetCommunicationCardsInteractor.Result.Badge>()
        .map { StringResources.fetchCardsError }
        .toSharedFlow(viewModelScope)

    /**
     * Merges the three card result subtypes into one model. Loading, Badge and Navigation results
     * leave the last card value in place, and the value is null until the first card arrives.
     */
    val cards: StateFlow<CommunicationCardModel?> = merge(
        resultState
            .filterIsInstance<GetCommunicationCardsInteractor.Result.Cards>()
            .map { it.toCardModel() },
        resultState
            .filterIsInstance<GetCommunicationCardsInteractor.Result.CardB>()
            .map { it.toCardModelB() },
        resultState
            .filterIsInstance<GetCommunicationCardsInteractor.Result.CardE>()
            .map { it.toCardModelE() }
    )
        .toStateFlow(viewModelScope, null)

    /**
     * Carries URLs from LinkClickAction into navigationEvents. It has no replay, so a URL emitted
     * while nothing collects it is not kept.
     */
    private val linkClickChannel = MutableSharedFlow<String>()

    /**
     * Link clicks become OpenLink with the clicked URL, and a Navigation result becomes Back.
     */
    val navigationEvents: SharedFlow<ChannelNavigation> = merge(
        linkClickChannel
            .map { ChannelNavigation.OpenLink(it) },
        resultState
            .filterIsInstance<GetCommunicationCardsInteractor.Result.Navigation>()
            .map { ChannelNavigation.Back }
    )
        .toSharedFlow(viewModelScope)

    /**
     * Waits for the first non-null channel type, tracks the click for it, then emits the URL.
     * Because of take(1), each click launches a short-lived coroutine that tracks and emits once.
     */
    private fun onButtonClick(url: String) {
        channelTypeFlow
            .filterNotNull()
            .take(1)
            .onEach { trackButtonClickEvent(it) }
            .onEach { linkClickChannel.emit(url) }
            .launchIn(viewModelScope)
    }

    /**
     * Each ChannelType subtype maps to the tracker's matching channel-opened call, and this is
     * what a button click reports.
     */
    private fun trackButtonClickEvent(channelType: ChannelType) {
        when (channelType) {
            is ChannelType.B2B -> tracker.trackChannelOpenedB2B()
            is ChannelType.B2G -> tracker.trackChannelOpenedB2G()
            is ChannelType.Marketing -> tracker.trackChannelOpenedMarketing()
        }
    }

    /**
     * Called from resultState's onEach for every new non-null channel type.
     */
    private fun trackChannelClosed(channelType: ChannelType) {
        when (channelType) {
            is ChannelType.B2B -> tracker.trackChannelClosedB2B()
            is ChannelType.B2G -> tracker.trackChannelClosedB2G()
            is ChannelType.Marketing -> tracker.trackChannelClosedMarketing()
        }
    }

    /**
     * Converts the navigation channel type into the tracking enum that the interactor takes.
     */
    private fun ChannelType.toTrackingChannelTypeValue() = when (this) {
        is ChannelType.B2B -> TrackingChannelType.B2B
        is ChannelType.B2G -> TrackingChannelType.B2G
        is ChannelType.Marketing -> TrackingChannelType.MARKETING
    }

    /**
     * Each text part is visible only when it is non-blank, and the link needs both URL and label
     * non-blank. For example, a URL with a blank label gives isLinkVisible false, but
     * onButtonClick still gets an action, since that only needs a non-null URL.
     */
    private fun ChannelInfo.toChannelModel(): ChannelModel {
        val title = title()
        val isTitleVisible = title.isNullOrBlank().not()

        val subTitle = subtitle()
        val isSubTitleVisible = subTitle.isNullOrBlank().not()

        val buttonText = buttonText()
        val isButtonVisible = buttonText.isNullOrBlank().not()

        val linkUrl = linkUrl()
        val linkLabel = linkLabel()
        val isLinkVisible = linkUrl.isNullOrBlank().not() && linkLabel.isNullOrBlank().not()
        // A null URL leaves the row with no click action.
        val onLinkClick = linkUrl?.let { LinkClickAction(it) }

        return ChannelModel(
            isTitleVisible = isTitleVisible,
            title = title,
            isSubTitleVisible = isSubTitleVisible,
            subTitle = subTitle,
            isButtonVisible = isButtonVisible,
            buttonText = buttonText,
            isLinkVisible = isLinkVisible,
            linkLabel = linkLabel,
            onButtonClick = onLinkClick
        )
    }

    private fun List<ChannelInfo>.toChannelModels() = map { it.toChannelModel() }

    /**
     * Only the Cards result has a header. Its title is wrapped in StringResource, the header is
     * shown, and the subtitle becomes a styled text avatar only when it is non-null.
     */
    private fun GetCommunicationCardsInteractor.Result.Cards.toCardModel(): CommunicationCardModel {
        return with(header()) {
            CommunicationCardModel(
                title = StringResource(title()),
                avatar = AvatarUiModel.Icon(
                    icon = AvatarIcon.cards
                ),
                isHeaderVisible = true,
                headerSubTitle = subtitle()?.let {
                    AvatarUiModel.Text(
                        text = it,
                        style = TextStyles.subtitle
                    )
                },
                channels = channels().toChannelModels()
            )
        }
    }

    /**
     * CardB and CardE use fixed titles and icons with the header hidden, so only the channel list
     * comes from the result.
     */
    private fun GetCommunicationCardsInteractor.Result.CardB.toCardModelB(): CommunicationCardModel {
        return CommunicationCardModel(
            title = StringResource(StringResources.cardBTitle),
            avatar = AvatarUiModel.Icon(
                icon = AvatarIcon.cardB
            ),
            isHeaderVisible = false,
            headerSubTitle = null,
            channels = channels().toChannelModels()
        )
    }

    private fun GetCommunicationCardsInteractor.Result.CardE.toCardModelE(): CommunicationCardModel {
        return CommunicationCardModel(
            title = StringResource(StringResources.cardETitle),
            avatar = AvatarUiModel.Icon(
                icon = AvatarIcon.cardE
            ),
            isHeaderVisible = false,
            headerSubTitle = null,
            channels = channels().toChannelModels()
        )
    }

    /**
     * A function object the model holds as its click callback. Equality and hash use the URL only,
     * so models rebuilt from the same data compare equal.
     */
    inner class LinkClickAction(private val linkUrl: String) : () -> Unit {
        fun onClick() {
            onButtonClick(linkUrl)
        }

        override fun invoke() {
            onClick()
        }

        override fun equals(other: Any?): Boolean {
            return other is LinkClickAction && other.linkUrl == linkUrl
        }

        override fun hashCode(): Int {
            return linkUrl.hashCode()
        }
    }
}
