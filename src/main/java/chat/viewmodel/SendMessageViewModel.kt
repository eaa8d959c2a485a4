/*
 * Sends chat messages and typing signals for one channel, whose identifiers arrive through
 * setChannelInfo into a nullable state flow. Message sends and the typing pipeline both read that
 * state and wait until it is non-null. startTyping feeds a looping typing stream: each debounced
 * state is sent to the repository, and a sent hidden state queues a visible one. Send outcomes are
 * published on sendEvents for the UI.
 */
package chat.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat2.Marker
import app.chat3.MessageRepository
import app.chat3.TypingRepository
import app.quickstart.common.ExtraResourceIds
import app.trip.bot.ChannelInfo
import app.trip.bot.InterlocutorAvatarState
import app.trip.bot.SendResultUiState
import logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class SendMessageViewModel(
    private val messageRepository: MessageRepository,
    private val userRepository: TypingRepository,
    private val dispatcher: CoroutineDispatcher,
): ViewModel() {
  private val channelInfoState = MutableStateFlow<ChannelInfo?>(null)

  /**
   * With no replay, a result emitted while nothing collects sendEvents is dropped.
   */
  private val mutableSendEvents = MutableSharedFlow<SendResultUiState>()
  val sendEvents: SharedFlow<SendResultUiState>
    get() = mutableSendEvents

  val typingStatus: MutableSharedFlow<InterlocutorAvatarState> = MutableSharedFlow()
  /**
   * True at start and after a visible state is sent, so the first keystroke after idle gets a zero
   * debounce and is reported at once.
   */
  private var firstTypingPending = true

  init {
    // Sends each debounced typing state for the current channel and queues the follow-up state.
    typingStatus
        .debounce {
          when (it) {
            // Example: the first keystroke is sent immediately and clears the flag, and later
            // keystrokes then wait for 3 quiet seconds.
            InterlocutorAvatarState.AvatarHidden -> if (firstTypingPending) 0.seconds else 3.seconds
            InterlocutorAvatarState.AvatarVisible -> 2.seconds
          }
        }
        .mapLatest { status ->
          getChannelUuid()
              .take(1)
              .map { userRepository.sendTypingStatus(it, toTypingAction(status)) }
              .catch { Logger.error("Failed to send typing status because of $it") }
              .flowOn(dispatcher)
              .collect()
          // The queued visible state passes through debounce again and is sent only after 2
          // seconds with no new keystroke. A newer hidden state replaces it first, and mapLatest
          // also cancels work still running for an older state.
          when (status) {
            InterlocutorAvatarState.AvatarHidden -> {
              typingStatus.emit(InterlocutorAvatarState.AvatarVisible)
              firstTypingPending = false
            }
            InterlocutorAvatarState.AvatarVisible -> {
              firstTypingPending = true
            }
          }
        }
        .catch { Logger.error("Failed to send typing status because of $it") }
        .flowOn(dispatcher)
        .launchIn(viewModelScope)
  }

  /**
   * Each call starts its own collection, and take(1) ends it after the first uuid and cid pair, so
   * a later channel change does not resend. An unauthenticated result and a send error both
   * produce the same Error event.
   */
  fun sendMessage(messageContent: String) {
    // Sends once with the current channel values, waiting for them if they are not yet set.
    combine(
        getChannelUuid().distinctUntilChanged(),
        getChannelCid().distinctUntilChanged(),
    ) { channelUuid, channelCid ->
      when (val result =
          messageRepository.sendMessage(channelUuid, channelCid, messageContent.trim())) {
        is MessageRepository.SendMessageResult.SendUnauthenticated,
        is MessageRepository.SendMessageResult.SendError ->
            mutableSendEvents.emit(SendResultUiState.Error(ExtraResourceIds.sendMessageError))
        is MessageRepository.SendMessageResult.SendSuccess -> {
          mutableSendEvents.emit(SendResultUiState.Success)
        }
      }
    }
        .take(1)
        .flowOn(dispatcher)
        .launchIn(viewModelScope)
  }

  /**
   * Replaces the whole value, and any sends or typing updates still waiting for channel data
   * resume with it.
   */
  fun setChannelInfo(channelInfo: ChannelInfo) = channelInfoState.update { channelInfo }

  fun startTyping() {
    // A coroutine is launched because emitting to the shared flow can suspend.
    viewModelScope.launch { typingStatus.emit(InterlocutorAvatarState.AvatarHidden) }
  }

  private fun getChannelCid(): Flow<String> = channelInfoState.filterNotNull().map { it.channelCid }

  private fun getChannelUuid(): Flow<String> = channelInfoState.filterNotNull().map { it.channelUuid }

  /**
   * Hidden maps to MarkerA and visible maps to MarkerB.
   */
  private fun toTypingAction(value: InterlocutorAvatarState): Marker =
      when (value) {
        InterlocutorAvatarState.AvatarHidden -> Marker.MarkerA
        InterlocutorAvatarState.AvatarVisible -> Marker.MarkerB
      }
}
