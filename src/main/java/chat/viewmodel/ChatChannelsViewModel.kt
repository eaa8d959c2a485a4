/*
 * Turns the channel states from ChannelsInteractor into screen state, and turns channel clicks
 * into one-time navigation events. getChannels runs at construction and again on reloadChannels.
 * It collects the interactor flow on defaultDispatcher, maps each emission to a
 * ChatChannelsUiState and writes it to _state. Each channel becomes a ChatChannelUiModel whose
 * onClick points back to a click handler here. Each handler logs an analytics event first and then
 * emits a navigation target on _events. Carpooler rows also get a preview subtitle built from the
 * kind of their last message and its timestamp.
 */
package chat.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network3.TestableCallback
import app.quickstart.common.ExtraResourceIds
import chatmodel.ChatChannelsNavigationUiState
import chatmodel.ChatChannelsUiState
import app.trip.bot.ChatChannelUiModel
import app.ui4.ButtonSpec
import text.TextResource2
import app.ui.snackbar.ResourceIds
import app.chat2.BotMessage
import app.chat2.ChatChannel
import chat.interactor.ChannelsInteractor
import chat.navigation.ChatChannelCarpoolerNavigationContract.NavigationInput
import chat.navigation.ChatChannelCrmNavigationContract.Input
import chat.tracking.MessagingAnalytics
import androidx.core.os.formatDayMonth
import androidx.core.os.formatRelativeDate
import androidx.core.os.formatShortTime
import androidx.core.os.formatWeekdayName
import java.time.Clock
import java.time.LocalDate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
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
import javax.inject.Provider

/**
 * clockProvider.get() is called each time a carpooler row is built, so the relative day label uses
 * the clock as read at mapping time, not at construction.
 */
class ChatChannelsViewModel(
    private val channelsInteractor: ChannelsInteractor,
    private val clockProvider: Provider<Clock>,
    private val tracker: MessagingAnalytics,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Begins as Loading, so collectors see a loading screen until the interactor's first emission
     * has been mapped.
     */
    private val _state = MutableStateFlow<ChatChannelsUiState>(ChatChannelsUiState.Loading)
    /**
     * Exposed as a read-only StateFlow over the same object, so only this class assigns values.
     */
    val state: StateFlow<ChatChannelsUiState>
        get() = _state

    /**
     * Created with no replay and no buffer. emit suspends until every current collector has taken
     * the event. An event emitted while nothing collects is dropped and is not replayed to a later
     * collector.
     */
    private val _events = MutableSharedFlow<ChatChannelsNavigationUiState>()
    val events: SharedFlow<ChatChannelsNavigationUiState>
        get() = _events

    /**
     * Holds the running collection so that a later getChannels call can cancel it before starting
     * a new one.
     */
    private var channelsJob: Job? = null

    /**
     * Loading starts as soon as the view model exists, with no call needed from the UI.
     */
    init {
        getChannels()
    }

    private fun getChannels() {
        // Each call starts another collection in viewModelScope. The earlier collection is
        // cancelled first, so only the latest one writes to _state.
        channelsJob?.cancel()
        // map is used only for its side effect of writing _state, so the flow carries Unit
        // downstream. Because of flowOn, the mapping, including toUiModel on every channel, runs
        // on defaultDispatcher. InvalidAuthToken is shown as Maintenance rather than Error.
        channelsJob = channelsInteractor()
            .map { channelsState ->
                _state.value = when (channelsState) {
                    is ChannelsInteractor.ChannelsState.Empty -> ChatChannelsUiState.Empty
                    is ChannelsInteractor.ChannelsState.Error -> ChatChannelsUiState.Error(ExtraResourceIds.channelsLoadError)
                    is ChannelsInteractor.ChannelsState.Loading -> ChatChannelsUiState.Loading
                    is ChannelsInteractor.ChannelsState.InvalidAuthToken -> ChatChannelsUiState.Maintenance
                    is ChannelsInteractor.ChannelsState.Success -> ChatChannelsUiState.Loaded(
                        channelsState.channels.map { toUiModel(it) }
                    )
                }
            }
            .catch {
                // catch sits below map, so it also receives exceptions thrown while building UI
                // models. After it runs, the flow completes and _state stays Error until
                // reloadChannels starts a new collection.
                _state.value = ChatChannelsUiState.Error(ExtraResourceIds.channelsLoadError)
            }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * unreadMessageCountLabel is always filled, even as "0", but only shows when the count is above zero. A
     * count of 3 gives a visible badge reading "3".
     */
    private fun toUiModel(channel: ChatChannel): ChatChannelUiModel = when (channel) {
        is ChatChannel.Carpooler -> toCarpoolerUiModel(channel)

        is ChatChannel.B2B -> ChatChannelUiModel(
            title = TextResource2(channel.company.displayName),
            imageRes = ButtonSpec.Drawable(DimenIds.b2bChannelIcon),
            isCompanyLogoVisible = true,
            companyLogoUrl = channel.company.logoUrl,
            isSubtitleVisible = channel.lastTitleCard != null,
            subtitle = channel.lastTitleCard?.let { TextResource2(it) },
            isUnreadMessageCountLabelVisible = channel.unreadMessageCount > 0,
            unreadMessageCountLabel = channel.unreadMessageCount.toString(),
            onClick = ::onB2BChannelClick
        )

        is ChatChannel.B2G -> ChatChannelUiModel(
            title = TextResource2(ExtraResourceIds.b2gChannelTitle),
            imageRes = ButtonSpec.Drawable(DimenIds.b2gChannelIcon),
            isCompanyLogoVisible = false,
            companyLogoUrl = null,
            isSubtitleVisible = channel.lastTitleCard != null,
            subtitle = channel.lastTitleCard?.let { TextResource2(it) },
            isUnreadMessageCountLabelVisible = channel.unreadMessageCount > 0,
            unreadMessageCountLabel = channel.unreadMessageCount.toString(),
            onClick = ::onB2GChannelClick
        )

        is ChatChannel.Marketing -> ChatChannelUiModel(
            title = TextResource2(ExtraResourceIds.dailyChannelTitle),
            imageRes = ButtonSpec.Drawable(DimenIds.dailyChannelIcon),
            isCompanyLogoVisible = false,
            companyLogoUrl = null,
            isSubtitleVisible = channel.lastTitleCard != null,
            subtitle = channel.lastTitleCard?.let { TextResource2(it) },
            isUnreadMessageCountLabelVisible = channel.unreadMessageCount > 0,
            unreadMessageCountLabel = channel.unreadMessageCount.toString(),
            onClick = ::onDailyChannelClick
        )
    }

    /**
     * The three date strings all come from lastMessage.createdAt. Without a last message they are
     * empty strings, but none of them is used then, because message is null. The relative label is
     * built from the date, the current clock and LocalDate::formatWeekdayName as its formatter
     * argument. The day-month and short-time strings are independent of the clock.
     */
    private fun toCarpoolerUiModel(carpoolerChannel: ChatChannel.Carpooler): ChatChannelUiModel {
        val lastMessageDay = carpoolerChannel.lastMessage?.createdAt?.toLocalDate()?.let {
            it.formatRelativeDate(clockProvider.get(), LocalDate::formatWeekdayName)
        } ?: ""
        val day = carpoolerChannel.lastMessage?.createdAt?.toLocalDate()?.let {
            it.formatDayMonth()
        }.orEmpty()
        val time = carpoolerChannel.lastMessage?.createdAt?.toLocalTime()?.let {
            it.formatShortTime()
        }.orEmpty()
        // Preview of the last message: its content, then relative day, date and time
        val message = when (val lastMessage = carpoolerChannel.lastMessage) {
            // No last message means no preview text, so isSubtitleVisible becomes false.
            null -> null

            is BotMessage.Text -> TextResource2(
                StringIds.lastMessagePreview,
                lastMessage.content,
                lastMessageDay,
                day,
                time,
            )

            is BotMessage.TripCompletedBot,
            is BotMessage.ChangeDepartureTimeBot,
            is BotMessage.ChangeMeetingPoint -> TextResource2(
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
                // The when is used as a value, so it must cover every ParticipantType. SENDER and
                // RECEIVER pick different texts but use the same preview template and date parts.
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

        // The avatar URL travels inside imageRes with a placeholder, so isCompanyLogoVisible stays
        // false and companyLogoUrl null for this kind.
        return ChatChannelUiModel(
            title = TextResource2(carpoolerChannel.interlocutorName),
            imageRes = ButtonSpec.Url(
                url = carpoolerChannel.interlocutorAvatarUrl,
                placeholderResId = ResourceIds.avatarPlaceholder,
            ),
            isCompanyLogoVisible = false,
            companyLogoUrl = null,
            isSubtitleVisible = message != null,
            subtitle = message,
            isUnreadMessageCountLabelVisible = carpoolerChannel.unreadMessageCount > 0,
            unreadMessageCountLabel = carpoolerChannel.unreadMessageCount.toString(),
            onClick = TestableCallback(carpoolerChannel, ::onCarpooolerChannelClick)
        )
    }

    /**
     * Each handler launches in viewModelScope, so pending emits are cancelled when the view model
     * is cleared. Tracking runs before emit, so the click is logged even if no collector receives
     * the event.
     */
    fun onB2BChannelClick() {
        viewModelScope.launch {
            tracker.trackThreadButtonClick()
            _events.emit(
                ChatChannelsNavigationUiState.NavigateToCrm(
                    Input(channelType = Input.ChannelType.B2B)
                )
            )
        }
    }

    /**
     * Same flow as B2B, but with a different tracking call and the B2G channel type, so both open
     * the CRM screen with different input.
     */
    fun onB2GChannelClick() {
        viewModelScope.launch {
            tracker.trackB2gThreadButtonClick()
            _events.emit(
                ChatChannelsNavigationUiState.NavigateToCrm(
                    Input(channelType = Input.ChannelType.B2G)
                )
            )
        }
    }

    /**
     * Unlike the other handlers, it returns the launched Job through its expression body. It is
     * bound with its channel through TestableCallback in toCarpoolerUiModel. The channel's id and
     * cid are passed as channelUuid and channelCid along with the interlocutor details.
     */
    fun onCarpooolerChannelClick(carpoolerChannel: ChatChannel.Carpooler) = viewModelScope.launch {
        tracker.trackThreadButtonClickGeneric()
        _events.emit(
            ChatChannelsNavigationUiState.NavigateToCarpooler(
                NavigationInput.WithChannelInfo(
                    interlocutorId = carpoolerChannel.interlocutorId,
                    interlocutorName = carpoolerChannel.interlocutorName,
                    interlocutorAvatarUrl = carpoolerChannel.interlocutorAvatarUrl,
                    channelUuid = carpoolerChannel.id,
                    channelCid = carpoolerChannel.cid,
                )
            )
        )
    }

    /**
     * Bound to Marketing channels in toUiModel. It sends the Marketing channel type to the CRM
     * screen after its own tracking call.
     */
    fun onDailyChannelClick() {
        viewModelScope.launch {
            tracker.trackDailyThreadButtonClick()
            _events.emit(
                ChatChannelsNavigationUiState.NavigateToCrm(
                    Input(channelType = Input.ChannelType.Marketing)
                )
            )
        }
    }

    /**
     * Cancels and restarts the collection through getChannels. _state is not reset to Loading
     * here, so the previous state stays visible until the interactor emits again.
     */
    fun reloadChannels() {
        getChannels()
    }
}
