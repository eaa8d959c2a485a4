/*
 * Drives a chat channel screen: once a channel is set, it streams that channel's messages, maps
 * them to bot items and exposes them as one state, while letting the screen load older pages and
 * mark the channel read. The message stream, paging and read marking all wait for a non-null
 * channel and follow it when it changes. Local edits, such as per-item loaders, are written to a
 * mutable state that is merged with the streamed one, so the latest emission from either wins.
 * Callbacks given to the mapper fetch a trip request, toggle that item's loader and send a
 * one-shot event to the activity.
 */
package chat.viewmodel

import app.chat.R
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat2.BotMessage
import app.chat3.MessageRepository
import app.trip.bot.BotItem
import app.trip.bot.ChannelInfo
import app.trip.bot.ChannelMessagesEvent
import app.trip.bot.ChatMessagesState
import chat.interactor.GetChannelMessagesInteractor
import chat.interactor.MarkChannelAsReadInteractor
import timber.log.Timber
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.rx2.await
import app.triprequest.net.TripRequestProvider
import androidx.core.os.stateInDefault

class ChannelMessagesViewModel (

    private val chatMessageRepository: MessageRepository,
    private val getChannelMessagesInteractor: GetChannelMessagesInteractor,
    private val markChannelAsReadInteractor: MarkChannelAsReadInteractor,
    private val tripRequestProviderManager: TripRequestProvider,
    private val chatMessageMapper: ChatMessageMapper,
    private val defaultDispatcher: CoroutineDispatcher,

    ) : ViewModel() {

    /**
     * Null until setChannelInfo is called; every flow below filters out null, so nothing loads or
     * is marked read before a channel is set.
     */
    private val channelInfoState = MutableStateFlow<ChannelInfo?>(null)

    /**
     * Kept so that a repeat call cancels the earlier collector instead of leaving a second one
     * that would also react to each channel change.
     */
    private var loadMoreJob: Job? = null
    private var markAsReadJob: Job? = null

    // Channel to communicate with Activity
    private val messageEvents = MutableSharedFlow<ChannelMessagesEvent>()
    /**
     * With no replay, an event emitted while nothing collects is lost, and emit suspends until the
     * collectors take it.
     */
    val messageEventFlow: SharedFlow<ChannelMessagesEvent> = messageEvents

    // All messages shown in the Chat
    private val mutableMessagesState = MutableStateFlow<ChatMessagesState>(ChatMessagesState.Loading)

    /**
     * flatMapLatest cancels the previous channel's subscription when the channel changes, so an
     * old channel's messages never reach the state.
     */
    private val channelMessagesInitState: Flow<ChatMessagesState> = channelInfoState
        .filterNotNull()
        .flatMapLatest { channelData ->
            getChannelMessagesInteractor(channelData.channelCid, MAX_MESSAGES_RETRIEVED)
        }
        .map { state ->
            when (state) {
                is GetChannelMessagesInteractor.State.Empty -> ChatMessagesState.Empty
                is GetChannelMessagesInteractor.State.Error -> ChatMessagesState.Error(
                    R.string.chat_get_messages_error
                )
                is GetChannelMessagesInteractor.State.Success -> ChatMessagesState.Messages(
                    messages = state.messages.map { it.toMessageItem() }
                )
            }
        }
        .catch {
            // catch only sees upstream failures; after it emits Error the flow completes, so later
            // channel changes are no longer observed by this stream.
            Timber.e(it, "\uD83D\uDCAC Error while fetching chat channel messages")
            emit(ChatMessagesState.Error(R.string.chat_get_messages_error))
        }.flowOn(defaultDispatcher)

    // Initial channel messages merged with local updates (e.g. item loaders)
    val channelMessagesState: StateFlow<ChatMessagesState> = merge(channelMessagesInitState, mutableMessagesState)
        .onEach { state ->
            mutableMessagesState.update { state }
        }
        .stateInDefault(
            scope = viewModelScope,
            initialValue = mutableMessagesState.value
        )

    /**
     * Cancelling first leaves only one paging collector alive, each asking for the same page size
     * of 30.
     */
    fun loadMoreOldMessages() {
        // Loads a page for the current channel and again on every later channel change, until
        // the next call or the end of the view model.
        loadMoreJob?.cancel()
        // channelInfoState is a StateFlow and replays its current value, so a page is requested at
        // once when a channel is already set.
        loadMoreJob = channelInfoState
            .filterNotNull()
            .onEach { chatChannelData ->
                chatMessageRepository.loadMessages(
                    chatChannelCid = chatChannelData.channelCid,
                    messageLimit = MAX_MESSAGES_RETRIEVED
                )
            }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    // Marks the current channel as read.
    fun markChannelAsRead() {
        // Cancelling first leaves only one read-marking collector alive.
        markAsReadJob?.cancel()
        // If the channel changes during a request, flatMapLatest drops the old request and marks
        // the new channel.
        markAsReadJob = channelInfoState
            .filterNotNull()
            .flatMapLatest { chatChannelData ->
                markChannelAsReadInteractor(chatChannelData.channelUuid)
            }
            .onEach { readState ->
                when (readState) {
                    is MarkChannelAsReadInteractor.ReadState.Error -> {
                        // Logs the channel current at log time, which can differ from the one this
                        // result belongs to if the channel just changed.
                        Timber.d("\uD83D\uDCAC Failed to mark channel %s as read", channelInfoState.value?.channelUuid)
                    }
                    is MarkChannelAsReadInteractor.ReadState.Success -> {
                        Timber.d("\uD83D\uDCAC Channel %s has successfully been marked as read", channelInfoState.value?.channelUuid)
                    }
                }
            }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * StateFlow ignores a value equal to the current one, so setting an equal ChannelInfo again
     * does not restart loading or reading.
     */
    fun setChannelInfo(channelInfo: ChannelInfo) {
        channelInfoState.update { channelInfo }
    }

    /**
     * The loader is hidden on both paths: after the fetch succeeds, before the event is sent, and
     * in the handler when the fetch throws.
     */
    private fun onChangeDepartureTimeClicked(tripRequestId: String, itemId: String) {
        setItemLoading(itemId, true)
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            setItemLoading(itemId, false)
            Timber.e(throwable, "Error while getting trip request")
        }
        viewModelScope.launch(exceptionHandler) {
            // await suspends until the Rx source yields the trip request; an error thrown here
            // goes to the exception handler.
            val tripRequest = tripRequestProviderManager.getTripRequest(tripRequestId).await()
            setItemLoading(itemId, false)
            messageEvents.emit(ChannelMessagesEvent.ChangeDepartureTime(tripRequest))
        }
    }

    /**
     * Same flow as the departure-time handler, but ends with a meeting-point event.
     */
    private fun onChangeMeetingPointClicked(tripRequestId: String, itemId: String) {
        setItemLoading(itemId, true)
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            setItemLoading(itemId, false)
            Timber.e(throwable, "Error while getting trip request")
        }
        viewModelScope.launch(exceptionHandler) {
            val tripRequest = tripRequestProviderManager.getTripRequest(tripRequestId).await()
            setItemLoading(itemId, false)
            messageEvents.emit(ChannelMessagesEvent.ChangeMeetingPoint(tripRequest))
        }
    }

    /**
     * Reads the merged state but writes the mutable one, which the merge then forwards to
     * channelMessagesState; during Loading, Empty or Error nothing changes.
     */
    private fun setItemLoading(itemId: String, shouldDisplayLoader: Boolean) {
        val newMessages = channelMessagesState.value.toNewMessages(itemId, shouldDisplayLoader)
        if (newMessages != null) {
            mutableMessagesState.update { newMessages }
        }
    }

    private fun ChatMessagesState.toNewMessages(
        itemId: String,
        shouldDisplayLoader: Boolean
    ): ChatMessagesState.Messages? {
        // Example: items [ChangeMeetingPoint "a", ChangeDepartureTimeBot "b", another item] with
        // itemId "b" and true give the same list with only the second item copied with its loader
        // on.
        return (this as? ChatMessagesState.Messages)?.let { messagesState ->
            val newMessages = messagesState.messages.map { botItem ->
                if (botItem is BotItem.ChangeMeetingPoint && botItem.itemId == itemId) {
                    botItem.copy(shouldDisplayLoader = shouldDisplayLoader)
                } else if (botItem is BotItem.ChangeDepartureTimeBot && botItem.itemId == itemId) {
                    botItem.copy(shouldDisplayLoader = shouldDisplayLoader)
                } else {
                    botItem
                }
            }
            ChatMessagesState.Messages(newMessages)
        }
    }

    /**
     * Passes both private click handlers, so the items the mapper builds can call back into this
     * view model.
     */
    private fun BotMessage.toMessageItem(): BotItem {
        return chatMessageMapper.toUiMessage(this, this@ChannelMessagesViewModel::onChangeDepartureTimeClicked, this@ChannelMessagesViewModel::onChangeMeetingPointClicked)
    }

    companion object {
        /**
         * Page size for both the message stream and each load of older messages.
         */
        private const val MAX_MESSAGES_RETRIEVED = 30
    }

}
