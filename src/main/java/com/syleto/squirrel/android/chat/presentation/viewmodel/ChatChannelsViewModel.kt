/*
 * Turns the stream of channel results from GetChannelsInteractor into screen state, and turns
 * channel taps into one-off navigation events. Collection starts in the constructor and runs in
 * viewModelScope on the injected dispatcher. Each result replaces channelsState, and a Success is
 * mapped item by item into ChannelModel rows. Every row carries its own click callback, which
 * first calls the matching ChatTracker method and then emits a ChannelsEvent on events. The Clock
 * from clockProvider is read on every mapping, so relative day labels follow the time of mapping.
 */
package com.syleto.squirrel.android.chat.presentation.viewmodel

import interactor.GetChannelsInteractor
import model.ChannelItem
import model.ChatMessage
import style.BadgeStyle
import style.ChannelIcon
import state.ChannelModel
import state.ChannelsEvent
import state.ChannelsState
import navigation.CarpoolerDestination
import navigation.ChatDestination
import tracking.ChatTracker
import datetime.getFullWeekday
import datetime.relativeDayLabel
import datetime.shortDate
import datetime.shortTime
import uimodel.AvatarUiModel
import text.StringResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import drawables.Drawables
import java.time.Clock
import java.time.LocalDate
import provider.InstanceProvider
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
import strings.StringResources

class ChatChannelsViewModel(
  private val getChannelsInteractor: GetChannelsInteractor,
  private val clockProvider: InstanceProvider<Clock>,
  private val tracker: ChatTracker,
  private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

  /**
   * Starts as Idle and holds only the latest state. It is written from the collection in
   * loadChannels, including from defaultDispatcher, which a StateFlow permits.
   */
  private val _channelsState = MutableStateFlow<ChannelsState>(ChannelsState.Idle)
  val channelsState: StateFlow<ChannelsState> = _channelsState

  /**
   * Has no replay or buffer: emit suspends until current collectors take the event, and an event
   * emitted while nobody collects events is not kept for a later collector.
   */
  private val _events = MutableSharedFlow<ChannelsEvent>()
  val events: SharedFlow<ChannelsEvent> = _events

  /**
   * Loading begins as soon as the view model is built, so the state may already be Loading or
   * Content before the UI first collects channelsState.
   */
  init {
    loadChannels()
  }

  private fun loadChannels() {
    // map is used for its side effect of writing state, and launchIn only drives the collection.
    // flowOn moves the interactor's flow, the mapping and the catch onto defaultDispatcher, and
    // catch only sees failures from those upstream steps. Once catch handles an error the
    // collection ends, so further results arrive only after retry starts a new one.
    getChannelsInteractor.channels()
      .map { result ->
        _channelsState.value = when (result) {
          is GetChannelsInteractor.Result.Loading -> ChannelsState.Loading
          is GetChannelsInteractor.Result.Error -> ChannelsState.Error(StringResources.loadError)
          is GetChannelsInteractor.Result.Idle -> ChannelsState.Idle
          is GetChannelsInteractor.Result.Offline -> ChannelsState.Offline
          is GetChannelsInteractor.Result.Success -> ChannelsState.Content(
            result.channels.map { channel -> mapChannel(channel) }
          )
        }
      }
      .catch { _channelsState.value = ChannelsState.Error(StringResources.loadError) }
      .flowOn(defaultDispatcher)
      .launchIn(viewModelScope)
  }

  /**
   * Click callback stored in a carpooler row; it is an inner class so it can reach the view
   * model's private carpooler click handler.
   */
  inner class ChannelClickAction(
    private val channel: ChannelItem.CarpooolerItem
  ) : () -> Unit {
    override fun invoke() = onChannelClick()

    fun onChannelClick() = onCarpooolerChannelClick(
      channelId = channel.channelId,
      carpoolId = channel.carpoolId,
      name = channel.name,
      userId = channel.userId,
      avatarUrl = channel.avatarUrl
    )

    /**
     * Equality and hash follow the channel alone, so two actions built for equal channels compare
     * equal, which a fresh lambda per mapping would not.
     */
    override fun equals(other: Any?): Boolean =
      other is ChannelClickAction && other.channel == channel

    override fun hashCode(): Int = channel.hashCode()
  }

  private fun onCarpooolerChannelClick(
    channelId: String,
    carpoolId: String,
    name: String,
    userId: String,
    avatarUrl: String
  ) {
    // Tracking runs before emission in the same coroutine, so the tap is tracked even when nobody
    // collects events.
    viewModelScope.launch {
      tracker.trackCarpooler()
      _events.emit(
        ChannelsEvent.OpenCarpooler(
          CarpoolerDestination.CarpooolerChat(
            channelId = channelId,
            carpoolId = carpoolId,
            name = name,
            userId = userId,
            avatarUrl = avatarUrl
          )
        )
      )
    }
  }

  /**
   * Example: a last message of role SENDER yields a Default badge with lastMessageSent and the
   * three date strings. With no last message, all three strings are empty, the badge is null and
   * showSubtitle is false.
   */
  private fun mapChannelModel(channel: ChannelItem.CarpooolerItem): ChannelModel {
    val lastMessage = channel.lastMessage

    // relativeDayLabel gets the message date, the clock from clockProvider and getFullWeekday; a
    // null message or timestamp gives an empty string.
    val currentDateLabel = lastMessage
      ?.createdAt
      ?.toLocalDate()
      ?.relativeDayLabel(clockProvider.get(), LocalDate::getFullWeekday)
      .orEmpty()

    val currentDateInfo = lastMessage?.createdAt?.toLocalDate()?.shortDate().orEmpty()
    val currentTimeInfo = lastMessage?.createdAt?.toLocalTime()?.shortTime().orEmpty()
    // This when is an expression with no else, so it covers every last-message type. Booking,
    // Offer and Cancel share lastMessageRequest, Custom supplies its own resId, and Participant
    // picks sent or received by role. Every badge gets the same three date arguments.
    val currentBadge = when (lastMessage) {
      is ChatMessage.Custom -> StringResource(
        style = BadgeStyle.Default,
        resId = lastMessage.resId,
        currentDateLabel,
        currentDateInfo,
        currentTimeInfo
      )

      is ChatMessage.Booking,
      is ChatMessage.Offer,
      is ChatMessage.Cancel -> StringResource(
        style = BadgeStyle.Default,
        resId = StringResources.lastMessageRequest,
        currentDateLabel,
        currentDateInfo,
        currentTimeInfo
      )

      is ChatMessage.Reject -> StringResource(
        style = BadgeStyle.Default,
        resId = StringResources.lastMessageRejected,
        currentDateLabel,
        currentDateInfo,
        currentTimeInfo
      )

      is ChatMessage.Participant -> when (lastMessage.role) {
        ChatMessage.ParticipantRole.SENDER -> StringResource(
          style = BadgeStyle.Default,
          resId = StringResources.lastMessageSent,
          currentDateLabel,
          currentDateInfo,
          currentTimeInfo
        )

        ChatMessage.ParticipantRole.RECEIVER -> StringResource(
          style = BadgeStyle.Default,
          resId = StringResources.lastMessageReceived,
          currentDateLabel,
          currentDateInfo,
          currentTimeInfo
        )
      }

      null -> null
    }

    // unreadMessages is always the count as text, zero included; showUnreadMessages alone hides
    // it. For example, a count of 3 gives true and "3", and a count of 0 gives false and "0".
    return ChannelModel(
      title = StringResource(channel.name),
      avatar = AvatarUiModel.Url(
        url = channel.avatarUrl,
        default = Drawables.groupAvatar
      ),
      isB2BGroup = false,
      displayName = null,
      showSubtitle = currentBadge != null,
      subtitle = currentBadge,
      showUnreadMessages = channel.unreadCount > 0,
      unreadMessages = "${channel.unreadCount}",
      onClick = ChannelClickAction(channel),
    )
  }

  /**
   * Sends each ChannelItem subtype to its row builder. Only carpooler rows get a date-based badge
   * and a per-channel action. B2B, B2G and Daily rows use their subtitle as given and a bound
   * reference to a fixed handler. B2B alone sets isB2BGroup and shows the group description as
   * displayName.
   */
  private fun mapChannel(channel: ChannelItem) = when (channel) {
    is ChannelItem.CarpooolerItem -> mapChannelModel(channel)
    is ChannelItem.B2BItem -> ChannelModel(
      title = StringResource(channel.group.name),
      avatar = AvatarUiModel.Icon(ChannelIcon.B2B),
      isB2BGroup = true,
      displayName = channel.group.description,
      showSubtitle = channel.subtitle != null,
      subtitle = channel.subtitle?.let { StringResource(it) },
      showUnreadMessages = channel.unreadCount > 0,
      unreadMessages = channel.unreadCount.toString(),
      onClick = ::onB2BChannelClick
    )

    is ChannelItem.B2GItem -> ChannelModel(
      title = StringResource(StringResources.b2gLabel),
      avatar = AvatarUiModel.Icon(ChannelIcon.B2G),
      isB2BGroup = false,
      displayName = null,
      showSubtitle = channel.subtitle != null,
      subtitle = channel.subtitle?.let { StringResource(it) },
      showUnreadMessages = channel.unreadCount > 0,
      unreadMessages = channel.unreadCount.toString(),
      onClick = ::onB2GChannelClick
    )

    is ChannelItem.DailyItem -> ChannelModel(
      title = StringResource(StringResources.dailyLabel),
      avatar = AvatarUiModel.Icon(ChannelIcon.Daily),
      isB2BGroup = false,
      displayName = null,
      showSubtitle = channel.subtitle != null,
      subtitle = channel.subtitle?.let { StringResource(it) },
      showUnreadMessages = channel.unreadCount > 0,
      unreadMessages = channel.unreadCount.toString(),
      onClick = ::onDailyChannelClick
    )
  }

  /**
   * Starts another collection of the interactor's flow in viewModelScope, which writes to the same
   * channelsState.
   */
  fun retry() = loadChannels()

  /**
   * The three group handlers differ only in the tracker call and in the ChatDestination.Group type
   * they emit: B2B, B2G or Daily.
   */
  fun onB2BChannelClick() {
    viewModelScope.launch {
      tracker.trackB2B()
      _events.emit(ChannelsEvent.Navigate(ChatDestination.Group(ChatDestination.Group.Type.B2B)))
    }
  }

  fun onB2GChannelClick() {
    viewModelScope.launch {
      tracker.trackB2G()
      _events.emit(ChannelsEvent.Navigate(ChatDestination.Group(ChatDestination.Group.Type.B2G)))
    }
  }

  fun onDailyChannelClick() {
    viewModelScope.launch {
      tracker.trackDaily()
      _events.emit(ChannelsEvent.Navigate(ChatDestination.Group(ChatDestination.Group.Type.Daily)))
    }
  }
}
