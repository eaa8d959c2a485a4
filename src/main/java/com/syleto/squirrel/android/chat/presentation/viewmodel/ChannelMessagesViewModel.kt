package com.syleto.squirrel.android.chat.presentation.viewmodel

import interactor.GetChannelMessagesInteractor
import interactor.MarkChannelAsReadInteractor
import model.ChatMessage
import repository.ChatMessageRepository
import timber.log.Timber
import uimodel.ChannelEvent
import uimodel.ChannelInfo
import uimodel.ChannelState
import uimodel.ChatMessageItem
import mapper.ChatMessageMapper
import triprequest.TripRequestProviderManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import resources.StringResources

class ChannelMessagesViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val chatMessageRepository: ChatMessageRepository,
    private val getChannelMessagesInteractor: GetChannelMessagesInteractor,
    private val markChannelAsReadInteractor: MarkChannelAsReadInteractor,
    private val tripRequestProviderManager: TripRequestProviderManager,
    private val chatMessageMapper: ChatMessageMapper,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val mutableEvents: MutableSharedFlow<ChannelEvent> = MutableSharedFlow()
    val events: SharedFlow<ChannelEvent> = mutableEvents

    /**
     * The state stays Loading until the first result arrives for a non-null cid.
     */
    private val mutableState: MutableStateFlow<ChannelState> = MutableStateFlow(ChannelState.Loading)
    val state: StateFlow<ChannelState> = mutableState

    private var markAsReadJob: Job? = null

    init {
        // The channel cid is read from saved state, so this pipeline stays idle until
        // saveChannelInfo stores a cid, and it resumes after process recreation. flatMapLatest
        // cancels the previous message stream whenever the cid changes.
        channelCidFlow()
            .filterNotNull()
            .flatMapLatest {
                getChannelMessagesInteractor.invoke(it, DEFAULT_PAGE_SIZE)
            }
            .map { result ->
                mutableState.value = when (result) {
                    is GetChannelMessagesInteractor.Result.Error -> {
                        ChannelState.Error(StringResources.generic_error)
                    }
                    is GetChannelMessagesInteractor.Result.Loading -> {
                        ChannelState.Loading
                    }
                    is GetChannelMessagesInteractor.Result.Success -> {
                        ChannelState.Success(result.messages.map(::toChatItem))
                    }
                    is GetChannelMessagesInteractor.Result.Empty -> {
                        ChannelState.Empty
                    }
                }
            }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    private fun channelCidFlow(): StateFlow<String?> {
        return savedStateHandle.getStateFlow(extraChannelCid, null)
    }

    private fun channelUuidFlow(): StateFlow<String?> {
        return savedStateHandle.getStateFlow(extraChannelUUID, null)
    }

    private fun onChangeDepartureTimeClicked(tripRequestId: String, itemId: String) {
        updateItemLoading(itemId, true)

        // await() throws when the trip request fails, so this handler must clear the item's
        // loader; otherwise the item keeps spinning.
        val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
            updateItemLoading(itemId, false)
            Timber.e(throwable, "Error while getting trip request")
        }

        viewModelScope.launch(exceptionHandler) {
            val tripRequest = tripRequestProviderManager.getTripRequest(tripRequestId).await()
            // The loader is cleared before the event is sent. With no replay or buffer, emit waits
            // for every current collector, and the event is lost if nothing is collecting.
            updateItemLoading(itemId, false)
            mutableEvents.emit(ChannelEvent.DepartureTime(tripRequest))
        }
    }

    private fun onChangeMeetingPointClicked(tripRequestId: String, itemId: String) {
        updateItemLoading(itemId, true)

        val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
            updateItemLoading(itemId, false)
            Timber.e(throwable, "Error while getting trip request")
        }

        viewModelScope.launch(exceptionHandler) {
            val tripRequest = tripRequestProviderManager.getTripRequest(tripRequestId).await()
            updateItemLoading(itemId, false)
            mutableEvents.emit(ChannelEvent.MeetingPoint(tripRequest))
        }
    }

    /**
     * This only acts when the state is Success; in Loading, Error or Empty the loader request is
     * dropped. Items are matched by itemId across both Message and Action items, and the list is
     * rebuilt with copies.
     */
    private fun updateItemLoading(itemId: String, shouldDisplayLoader: Boolean) {
        mutableState.update { current ->
            (current as? ChannelState.Success)?.let { channelState ->
            ChannelState.Success(channelState.items.map { chatItem ->
                when {
                    chatItem is ChatMessageItem.Message && chatItem.itemId == itemId -> {
                        chatItem.copy(isLoading = shouldDisplayLoader)
                    }
                    chatItem is ChatMessageItem.Action && chatItem.itemId == itemId -> {
                        chatItem.copy(isLoading = shouldDisplayLoader)
                    }
                    else -> {
                        chatItem
                    }
                }
            }
            })
            } ?: current
        }
    }

    /**
     * The mapper receives the click callbacks, so each mapped item can trigger a trip-request
     * fetch tied to its own itemId.
     */
    private fun toChatItem(message: ChatMessage): ChatMessageItem =
        chatMessageMapper.map(
            chatMessage = message,
            onChangeDepartureTime = ::onChangeDepartureTimeClicked,
            onChangeMeetingPoint = ::onChangeMeetingPointClicked
        )

    fun loadMoreOldMessages() {
        channelCidFlow()
            .filterNotNull()
            .take(1)
            .map {
                chatMessageRepository.loadOlderMessages(it, DEFAULT_PAGE_SIZE)
            }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    fun markChannelAsRead() {
        markAsReadJob?.cancel()
        markAsReadJob = channelUuidFlow()
            .filterNotNull()
            .flatMapLatest {
                markChannelAsReadInteractor.invoke(it)
            }
            .map { result ->
                when (result) {
                    is MarkChannelAsReadInteractor.Result.Success -> {
                        Timber.d("💬 Channel %s has successfully been marked as read", channelUuidFlow().value)
                    }
                    is MarkChannelAsReadInteractor.Result.Failure -> {
                        Timber.d("💬 Failed to mark channel %s as read", channelUuidFlow().value)
                    }
                    is MarkChannelAsReadInteractor.Result.InProgress -> {
                        Timber.d("💬 Channel  %s is being marked as read", channelUuidFlow().value)
                    }
                }
            }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    fun saveChannelInfo(channelInfo: ChannelInfo) {
        savedStateHandle[extraChannelName] = channelInfo.interlocutorName
        // Writing the cid makes channelCidFlow emit, which starts or restarts the message loading
        // set up in init.
        savedStateHandle[extraChannelCid] = channelInfo.cid
        savedStateHandle[extraChannelUUID] = channelInfo.uuid
        savedStateHandle[extraChannelAvatarUrl] = channelInfo.interlocutorAvatarUrl
    }

    companion object {
        /**
         * The same page size is used for the first load and for each older-messages load.
         */
        private const val DEFAULT_PAGE_SIZE: Int = 30
        private const val extraChannelName = "extra_channel_interlocutor_name"
        private const val extraChannelCid = "extra_channel_cid"
        private const val extraChannelUUID = "extra_channel_uuid"
        private const val extraChannelAvatarUrl = "extra_channel_interlocutor_avatar_url"
    }
}
