/*
 * Runs one chat conversation with another user. initialize looks up the channel for that user,
 * stores the channel id, user id and display name, and then starts four tasks: the user-event
 * subscription, message loading, marking the contact active for push notifications, and hiding the
 * bottom bar. Refreshed messages become an UpdatedMessages state. Each result from the message
 * stream triggers a presence lookup, which updates the toolbar subtitle. Every public call except
 * initialize reads the stored identity, so initialize must come first.
 */
package com.syleto.squirrelinappchat.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.viewModelScope
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.pushnotification.PushNotificationChatMessageState
import com.syleto.squirrel.common.flow.bind
import com.syleto.squirrelinappchat.data.item.toItemListWithTimestamp
import com.syleto.squirrelinappchat.data.state.ChatMessageUIEvent
import com.syleto.squirrelinappchat.data.state.ChatMessageUIState
import com.syleto.squirrelinappchat.interactor.BlockUser
import com.syleto.squirrelinappchat.interactor.GetChannelContactId
import com.syleto.squirrelinappchat.interactor.GetChannelItem
import com.syleto.squirrelinappchat.interactor.GetMessages
import com.syleto.squirrelinappchat.interactor.GetMoreMessages
import com.syleto.squirrelinappchat.interactor.GetTripRequest
import com.syleto.squirrelinappchat.interactor.SendMessage
import com.syleto.squirrelinappchat.interactor.SetUserIsTyping
import com.syleto.squirrelinappchat.interactor.SubscribeUserEvents
import com.syleto.squirrelinappchat.interactor.UnsubscribeFromUserEvent
import com.syleto.squirrelinappchat.interactor.UpdateMessages
import com.syleto.squirrelinappchat.interactor.UpdatePresence
import com.syleto.squirrelinappchat.model.ChatChannelId
import com.syleto.squirrelinappchat.model.ChatMessage
import com.syleto.squirrelinappchat.model.ChatMessageId
import com.syleto.squirrelinappchat.model.TypingType
import core.ui.base.viewmodel.BaseViewModel
import mvi.flow.core.coroutines.launch
import mvi.flow.core.store.OneShotStore

@SuppressLint("CheckResult")
internal class ChatMessageListViewModel(
    private val updateMessages: UpdateMessages,
    private val updatePresence: UpdatePresence,
    private val getMessages: GetMessages,
    private val fetchMoreMessages: GetMoreMessages,
    private val sendMessage: SendMessage,
    private val subscribeUserEvents: SubscribeUserEvents,
    private val unsubscribeUserEvents: UnsubscribeFromUserEvent,
    private val getChannelContactId: GetChannelContactId,
    private val pushNotificationChatMessageState: PushNotificationChatMessageState,
    private val setUserIsTyping: SetUserIsTyping,
    private val blockUser: BlockUser,
    private val getTripRequest: GetTripRequest,
    private val getChannelItem: GetChannelItem
) : BaseViewModel() {

    /**
     * Stores the identity that chatChannelId, otherUserId and userName read later, so it must run
     * before any of them is used.
     */
    private fun bind(channelId: ChatChannelId, otherUserId: String, userName: String) {
        this._channelId = channelId.value
        this.otherUserId = otherUserId
        this.userName = userName
    }

    /**
     * These are lateinit, so reading them before initialize has bound them throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _channelId: String
    private lateinit var otherUserId: String
    private lateinit var userName: String

    /**
     * Paging requests send this initial id until the first non-empty refresh replaces it.
     */
    private var lastMessageId: ChatMessageId =
        ChatMessageId("0")

    /**
     * Wraps _channelId in a new ChatChannelId on every read.
     */
    private val chatChannelId: ChatChannelId
        get() = ChatChannelId(_channelId)

    /**
     * The refresh and the message stream run in separate coroutines, so neither is ordered before
     * the other.
     */
    private fun getMessages() {

        refreshMessages()

        viewModelScope.launch {
            // Each result delivered here launches a new presence update, so repeated results lead
            // to repeated presence requests.
            bind({ getMessages.invoke(chatChannelId) }) { _, _ ->
                onUpdatePresence()
            }
        }
    }

    private fun hideBottomNavigationBar() = action {
        emit(ChatMessageUIEvent.HideBottomNavigationBar)
    }

    /**
     * Passed as a callback into the message items, so tapping a trip-request message fetches it
     * and then emits OpenTripRequest.
     */
    private fun navigateToTripRequestDetailsScreen(tripRequestId: String) {
        viewModelScope.launch {
            getTripRequest.invoke(tripRequestId).let {
                onOpenTripRequest(it.request)
            }
        }
    }

    private fun onOpenTripRequest(tripRequest: TripRequest) = action {
        emit(ChatMessageUIEvent.OpenTripRequest(tripRequest))
    }

    private fun onUpdatePresence() {
        viewModelScope.launch {
            // The same textToDisplay is emitted twice, once as a presence event and once as the
            // toolbar subtitle.
            bind({ updatePresence.invoke(chatChannelId) }) { _, data ->
                emit(ChatMessageUIEvent.UpdatedPresence(data.textToDisplay))
                emit(ChatMessageUIEvent.SetToolBarSubTitleTitle(data.textToDisplay))
            }
        }
    }

    /**
     * Delegates to the public sendMessage, so a resend always targets the current channel.
     */
    private fun reSendMessage(messageToResend: String) {
        viewModelScope.launch {
            sendMessage(messageToResend)
        }
    }

    private fun refreshMessages() {
        viewModelScope.launch {
            bind({ updateMessages.invoke(chatChannelId, true) }) { _, data ->
                setUpdatedMessagesState(data)
            }
        }
    }

    /**
     * lastMessageId takes the first element in whatever order the interactor returns, e.g. ids
     * "42","41" give "42". An empty list leaves lastMessageId unchanged but still sets an empty
     * UpdatedMessages state.
     */
    private suspend fun OneShotStore.setUpdatedMessagesState(messages: List<ChatMessage>) {
        if(messages.isNotEmpty()){
            lastMessageId = messages.first().id
            // The two method references let each built item open a trip request or resend its
            // text.
            val groupedItems =
                messages.toItemListWithTimestamp(
                    otherUserId,
                    ::navigateToTripRequestDetailsScreen,
                    ::reSendMessage
                )
            setState(ChatMessageUIState.UpdatedMessages(groupedItems, userName))
        } else {
            setState(ChatMessageUIState.UpdatedMessages(emptyList(), userName))
        }
    }

    fun blockUser() = action {
        blockUser.invoke(
            otherUserId
        )
        // Emitted only after blockUser returns, so if that call throws, no BlockedUser event is
        // sent.
        emit(ChatMessageUIEvent.BlockedUser)
    }

    private fun subscribeToUserEvents() = action {
        subscribeUserEvents.invoke(chatChannelId)
    }

    /**
     * Marks this channel's contact as the active one. resetPushNotificationChatMessageState clears
     * it by passing null.
     */
    private fun updatePushNotificationChatMessageState() = action {
        pushNotificationChatMessageState.setCurrentActiveContactId(
            getChannelContactId.invoke(
                channelId = chatChannelId
            )
        )
    }

    fun getMoreMessages() = action {
        // Only setUpdatedMessagesState advances lastMessageId, so calls made before a newer
        // refresh repeat the same cursor.
        fetchMoreMessages.invoke(chatChannelId, lastMessageId)
    }

    fun initialize(otherUserId: String) = action {
        getChannelItem.invoke(otherUserId).let {
            // Binding runs before the four calls below because each of them reads the stored
            // channel id.
            bind(
                channelId = it.channelId,
                otherUserId = otherUserId,
                userName = it.userName
            )
            subscribeToUserEvents()
            getMessages()
            updatePushNotificationChatMessageState()
            hideBottomNavigationBar()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Ends the subscription that subscribeToUserEvents started during initialize.
        unsubscribeUserEvents.invoke()
    }

    /**
     * Runs directly rather than inside action, so the active contact is cleared before this
     * returns.
     */
    fun resetPushNotificationChatMessageState() {
        pushNotificationChatMessageState.setCurrentActiveContactId(
            null
        )
    }

    fun sendMessage(messageText: String) = action {
        sendMessage.invoke(chatChannelId, messageText)
    }

    fun setUpToolBar(toolBarTitle: String) = action {
        emit(ChatMessageUIEvent.SetToolBarTitle(toolBarTitle))
    }

    fun setUserIsTyping(typingType: TypingType) = action {
        setUserIsTyping.invoke(chatChannelId, typingType)
    }
}
