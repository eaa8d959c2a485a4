/*
 * Sends chat messages and typing notifications for the channel whose uuid and cid are kept in the
 * SavedStateHandle. sendMessage waits for both ids, sends once and reports the outcome on
 * sendResults. Typing signals pushed into typingState are debounced in init, and each one that
 * gets through is sent through MessageStatusFlow once a channel uuid is known. saveChannelInfo
 * stores the ids that both paths wait for.
 */
package com.syleto.squirrel.android.chat.presentation.viewmodel

import N7.TypingIndicator
import O7.ChatMessageRepository
import O7.ChatUserRepository
import Rq.Logger
import S7.ChannelInfo
import S7.SendResult
import S7.TypingStatus
import Zo.Duration.Companion.seconds
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ap.CoroutineDispatcher
import ap.launch
import dp.Flow
import dp.FlowCollector
import dp.MutableSharedFlow
import dp.SharedFlow
import dp.StateFlow
import dp.catch
import dp.combine
import dp.debounce
import dp.filterNotNull
import dp.flowOn
import dp.launchIn
import dp.onEach
import dp.take
import q8.StringResources

internal class SendMessageViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val chatMessageRepository: ChatMessageRepository,
    private val chatUserRepository: ChatUserRepository,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Has no replay, so only collectors that are active when a result is emitted receive it.
     */
    private val sendResults: MutableSharedFlow<SendResult> = MutableSharedFlow()
    private val typingState: MutableSharedFlow<TypingStatus> = MutableSharedFlow()
    /**
     * Each read asks the handle for a flow of this key, so it reflects later writes from
     * saveChannelInfo.
     */
    private val channelCidFlow: StateFlow<String?>
        get() = savedStateHandle.getStateFlow("extra_channel_cid", null)
    private val channelUuidFlow: StateFlow<String?>
        get() = savedStateHandle.getStateFlow("extra_channel_uuid", null)

    /**
     * True until a Start passes the debounce and true again once a Stop passes; it picks the delay
     * for the next Start.
     */
    private var isTypingAllowed = true

    init {
        // A value is sent only if no newer value arrives within its delay. Example: a first Start
        // goes out at once and queues a Stop, which is sent after 2 quiet seconds. A Start at 1
        // second replaces that Stop and, since isTypingAllowed is false, waits for 3 quiet
        // seconds.
        typingState
            .debounce { state ->
                // A first start is sent at once, following ones are delayed until a stop was sent
                val timeInSeconds =
                    (if (state == TypingStatus.Start) {
                        if (isTypingAllowed) 0 else 3
                    } else 2)

                timeInSeconds.seconds
            }
            .onEach { status ->
                MessageStatusFlow(channelUuidFlow.filterNotNull().take(1), this, status)
                    .flowOn(defaultDispatcher)
                    .launchIn(viewModelScope)

                // Feeding a Stop back means each sent Start is followed by a Stop once input stays
                // quiet long enough.
                if (status == TypingStatus.Start) {
                    typingState.emit(TypingStatus.Stop)
                    isTypingAllowed = false
                } else {
                    isTypingAllowed = true
                }
            }
            .catch {
                // Catches only failures in this chain, after which typing handling ends; the
                // updates run in their own launched coroutines.
                Logger.error("Failed to send typing status because of $it")
            }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    fun getSendResults(): SharedFlow<SendResult> = sendResults

    fun getTypingState(): MutableSharedFlow<TypingStatus> = typingState

    /**
     * Waits until both uuid and cid are non-null and sends the trimmed text once, since take(1)
     * ends collection after the first combination. Error or Rejected results become a generic
     * error and Sent becomes Success; any other result emits nothing.
     */
    fun sendMessage(messageContent: String) {
        channelUuidFlow.filterNotNull()
            .combine(
                flow = channelCidFlow.filterNotNull()
            ) { channelUuid, channelCid ->
                val newMessage = messageContent.trim()
                val result = chatMessageRepository.sendMessage(
                    channelUuid = channelUuid,
                    channelCid = channelCid,
                    content = newMessage
                )
                if (result is ChatMessageRepository.Result.Error || result is ChatMessageRepository.Result.Rejected) {
                    sendResults.emit(
                        SendResult.Error(StringResources.generic_error)
                    )
                } else if (result is ChatMessageRepository.Result.Sent) {
                    sendResults.emit(SendResult.Success)
                }
            }
            .take(1)
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * Writing the cid and uuid keys releases any sendMessage call or typing update still waiting
     * for them.
     */
    fun saveChannelInfo(channelInfo: ChannelInfo) {
        savedStateHandle["extra_channel_interlocutor_name"] = channelInfo.interlocutorName
        savedStateHandle["extra_channel_cid"] = channelInfo.cid
        savedStateHandle["extra_channel_uuid"] = channelInfo.uuid
        savedStateHandle["extra_channel_interlocutor_avatar_url"] = channelInfo.interlocutorAvatarUrl
    }

    fun startTyping() {
        viewModelScope.launch {
            typingState.emit(TypingStatus.Start)
        }
    }

    private fun TypingStatus.toStatus() =
        when (this) {
            TypingStatus.Start -> TypingIndicator.Active
            TypingStatus.Stop -> TypingIndicator.Inactive
        }

    /**
     * Sends the given typing status for each uuid that upstream yields; the caller passes a
     * take(1) flow, so the status is sent once.
     */
    private class MessageStatusFlow(
        private val upstream: Flow<String>,
        private val model: SendMessageViewModel,
        private val status: TypingStatus
    ) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            upstream.collect(
                MessageStatusCollector(collector, model, status)
            )
        }
    }

    private class MessageStatusCollector(
        private val collector: FlowCollector<Any?>,
        private val model: SendMessageViewModel,
        private val status: TypingStatus
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            model.chatUserRepository
                .apply {
                    // toStatus is a private extension declared inside the view model, so
                    // with(model) supplies the receiver it needs.
                    updateTypingStatus(channelUuid = value, status = with(model) { status.toStatus() })
                        .also {
                            collector.emit(it)
                        }
                }
        }
    }
}
