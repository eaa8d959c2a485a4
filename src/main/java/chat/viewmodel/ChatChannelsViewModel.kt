package chat.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network3.TestableCallback
import app.quickstart.common.ExtraResourceIds
import app.trip.bot.ChannelsEvent
import app.trip.bot.ChannelsState
import app.trip.bot.ChatChannelUiModel
import app.ui.common.ButtonSpec
import text.TextResource2
import app.ui.snackbar.ResourceIds
import app.chat2.BotMessage
import app.chat2.ChatChannel
import chat.interactor.ChannelsInteractor
import chat.navigation.ChatChannelCarpoolerNavigationContract.NavigationInput
import chat.navigation.ChatChannelCrmNavigationContract.CrmNavigationInput
import chat.tracking.MessagingAnalytics
import chat.util.formatDayMonth
import chat.util.formatRelativeDate
import chat.util.formatShortTime
import chat.util.getFullWeekday
import java.time.Clock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import resourceid.DimenIds
import resourceid.StringIds
import sq.Provider2

class ChatChannelsViewModel(
    private val channelsInteractor: ChannelsInteractor,
    private val clockProvider: Provider2<Clock>,
    private val tracker: MessagingAnalytics,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Loading is shown before the interactor's first emission arrives.
     */
    private val _state = MutableStateFlow<ChannelsState>(ChannelsState.Loading)
    val state: StateFlow<ChannelsState>
        get() = _state

    /**
     * Defaults give no replay and no buffer, so an event emitted while nothing collects is
     * dropped, and emit suspends until every current collector has taken it.
     */
    private val _events = MutableSharedFlow<ChannelsEvent>()
    val events: SharedFlow<ChannelsEvent>
        get() = _events

    /**
     * Loading starts as soon as the ViewModel is built, with no call needed from the screen.
     */
    init {
        getChannels()
    }

    private fun getChannels() {
        // Each call starts another collection in viewModelScope. Earlier collections are not
        // cancelled and keep writing to _state until the scope is cleared.
        channelsInteractor()
            .map { channelsState ->
                _state.value = when (channelsState) {
                    is ChannelsInteractor.ChannelsState.Empty -> ChannelsState.Empty
                    is ChannelsInteractor.ChannelsState.Error -> ChannelsState.Error(ExtraResourceIds.channelsLoadError)
                    is ChannelsInteractor.ChannelsState.Loading -> ChannelsState.Loading
                    is ChannelsInteractor.ChannelsState.InvalidAuthToken -> ChannelsState.InvalidAuthToken
                    is ChannelsInteractor.ChannelsState.Success -> ChannelsState.Success(
                        channelsState.channels.map { toUiModel(it) }
                    )
                }
            }
            .catch {
                // catch sees failures from the interactor flow and from the mapping above it. The
                // flow then completes, so state stays Error until reloadChannels is called.
                _state.value = ChannelsState.Error(ExtraResourceIds.channelsLoadError)
            }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * badgeText is always filled, even as "0", but only shows when the count is above zero. A
     * count of 3 gives a visible badge reading "3".
     */
    private fun toUiModel(channel: ChatChannel): ChatChannelUiModel = when (channel) {
        is ChatChannel.Carpooler -> toCarpoolerUiModel(channel)

        is ChatChannel.B2bChannel -> ChatChannelUiModel(
            title = TextResource2(channel.company.name),
            imageRes = ButtonSpec.ButtonKind(DimenIds.b2bChannelIcon),
            isImageLink = true,
            imageLinkUrl = channel.company.logoUrl,
            showMessageColumns = channel.lastTitleCard != null,
            messageText = channel.lastTitleCard?.let { TextResource2(it) },
            showUnreadBadge = channel.unreadMessageCount > 0,
            badgeText = channel.unreadMessageCount.toString(),
            onClick = ::onB2BChannelClick
        )

        is ChatChannel.B2gChannel -> ChatChannelUiModel(
            title = TextResource2(ExtraResourceIds.b2gChannelTitle),
            imageRes = ButtonSpec.ButtonKind(DimenIds.b2gChannelIcon),
            isImageLink = false,
            imageLinkUrl = null,
            showMessageColumns = channel.lastTitleCard != null,
            messageText = channel.lastTitleCard?.let { TextResource2(it) },
            showUnreadBadge = channel.unreadMessageCount > 0,
            badgeText = channel.unreadMessageCount.toString(),
            onClick = ::onB2GChannelClick
        )

        is ChatChannel.MarketingChannel -> ChatChannelUiModel(
            title = TextResource2(ExtraResourceIds.dailyChannelTitle),
            imageRes = ButtonSpec.ButtonKind(DimenIds.dailyChannelIcon),
            isImageLink = false,
            imageLinkUrl = null,
            showMessageColumns = channel.lastTitleCard != null,
            messageText = channel.lastTitleCard?.let { TextResource2(it) },
            showUnreadBadge = channel.unreadMessageCount > 0,
            badgeText = channel.unreadMessageCount.toString(),
            onClick = ::onDailyChannelClick
        )
    }

    /**
     * All three strings come from the same createdAt. Each is empty when there is no last message,
     * but then message is null and the preview is hidden anyway.
     */
    private fun toCarpoolerUiModel(carpoolerChannel: ChatChannel.Carpooler): ChatChannelUiModel {
        val lastMessageDay = carpoolerChannel.lastMessage?.createdAt?.toLocalDate()?.let {
            formatRelativeDate(it, clockProvider.get(), ::getFullWeekday)
        }.orEmpty()
        val day = carpoolerChannel.lastMessage?.createdAt?.toLocalDate()?.let {
            formatDayMonth(it)
        }.orEmpty()
        val time = carpoolerChannel.lastMessage?.createdAt?.toLocalTime()?.let {
            formatShortTime(it)
        }.orEmpty()
        // Preview of the last message: its content, then relative day, date and time
        val message = when (val lastMessage = carpoolerChannel.lastMessage) {
            // No last message means no preview text, so showMessageColumns becomes false.
            null -> null

            is BotMessage.Text -> TextResource2(
                StringIds.lastMessagePreview,
                lastMessage.text,
                lastMessageDay,
                day,
                time,
            )

            is BotMessage.TripCompletedBot,
            is BotMessage.ChangeDepartureTimeBot,
            is BotMessage.ChangeMeetingPointBot -> TextResource2(
                StringIds.lastMessagePreview,
                ExtraResourceIds.tripUpdatedMessage,
                lastMessageDay,
                day,
                time,
            )

            is BotMessage.BralaNexBot -> TextResource2(
                StringIds.lastMessagePreview,
                ExtraResourceIds.bralaNexMessage,
                lastMessageDay,
                day,
                time,
            )

            is BotMessage.TripRequestRejectedBot -> when (lastMessage.participantType) {
                // A rejected trip request reads differently depending on whether this side sent or
                // received it.
                BotMessage.ParticipantType.SENDER -> TextResource2(
                    StringIds.lastMessagePreview,
                    ExtraResourceIds.rejectedTripRequestSenderMessage,
                    lastMessageDay,
                    day,
                    time,
                )

                BotMessage.ParticipantType.RECEIVER -> TextResource2(
                    StringIds.lastMessagePreview,
                    ExtraResourceIds.rejectedTripRequestReceiverMessage,
                    lastMessageDay,
                    day,
                    time,
                )
            }
        }

        // The avatar URL travels inside imageRes with a placeholder, so isImageLink stays false
        // and imageLinkUrl null for this kind.
        return ChatChannelUiModel(
            title = TextResource2(carpoolerChannel.interlocutorName),
            imageRes = ButtonSpec.ButtonLink(
                imageLinkUrl = carpoolerChannel.interlocutorAvatarUrl,
                linkAltRes = ResourceIds.avatarPlaceholder,
            ),
            isImageLink = false,
            imageLinkUrl = null,
            showMessageColumns = message != null,
            messageText = message,
            showUnreadBadge = carpoolerChannel.unreadMessageCount > 0,
            badgeText = carpoolerChannel.unreadMessageCount.toString(),
            onClick = TestableCallback(carpoolerChannel, ::onCarpooolerChannelClick)
        )
    }

    fun onB2BChannelClick() {
        // Tracking runs before the event is emitted, so a click is recorded even if no collector
        // takes the navigation event.
        viewModelScope.launch {
            tracker.trackThreadButtonClick()
            _events.emit(
                ChannelsEvent.NavigateToCrm(
                    CrmNavigationInput(channelType = CrmNavigationInput.ChannelType.B2B)
                )
            )
        }
    }

    fun onB2GChannelClick() {
        viewModelScope.launch {
            tracker.trackB2gThreadButtonClick()
            _events.emit(
                ChannelsEvent.NavigateToCrm(
                    CrmNavigationInput(channelType = CrmNavigationInput.ChannelType.B2G)
                )
            )
        }
    }

    /**
     * Unlike the other click handlers, this one returns the launched Job because of the expression
     * body. It receives the channel bound through TestableCallback in toCarpoolerUiModel.
     */
    fun onCarpooolerChannelClick(carpoolerChannel: ChatChannel.Carpooler) = viewModelScope.launch {
        tracker.trackThreadButtonClickGeneric()
        _events.emit(
            ChannelsEvent.NavigateToCarpooler(
                NavigationInput.WithChannelInfo(
                    userId = carpoolerChannel.interlocutorId,
                    name = carpoolerChannel.interlocutorName,
                    photoUrl = carpoolerChannel.interlocutorAvatarUrl,
                    conversationId = carpoolerChannel.id,
                    applicationId = carpoolerChannel.cid,
                )
            )
        )
    }

    fun onDailyChannelClick() {
        viewModelScope.launch {
            tracker.trackDailyThreadButtonClick()
            _events.emit(
                ChannelsEvent.NavigateToCrm(
                    CrmNavigationInput(channelType = CrmNavigationInput.ChannelType.Marketing)
                )
            )
        }
    }

    /**
     * Starts a fresh collection, which also clears a terminal Error left by the catch above.
     */
    fun reloadChannels() {
        getChannels()
    }
}
