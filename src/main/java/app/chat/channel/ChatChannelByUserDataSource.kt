/*
 * getChannelWithUser is the base of every method here. It reads the room ids cached for the user
 * in the store; if none are cached, it asks the backend to get or create the room and caches the
 * answer. It then watches the room through the chat call handler. The unread count maps every
 * channel emission, a send uses only the first, and a message lookup switches to a message flow
 * for each. Backend and chat failures are folded into each method's own result type.
 */
package app.chat.channel

import app.chat.ChatApi
import chat.ChatApiCallHandler
import chat.message.ChatMessageDataSource
import chat.message.MessageData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import networking.CallAuthenticatedApi

/**
 * The one-to-one channel of the connected user with another user: its ids come from the app's
 * backend (get-or-create-room, kept in [channelIdsStore]), its content from the chat client.
 */
class ChatChannelByUserDataSource(
    private val chatApi: ChatApi,
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val channelIdsStore: UserChannelIdsStore,
    private val channelDataSource: ChatChannelDataSource,
    private val chatApiCallHandler: ChatApiCallHandler,
    private val messageDataSource: ChatMessageDataSource,
) {
    /**
     * One emission of the watched channel, or the reason there is none.
     */
    sealed interface ChannelResult {
        data class Success(val remoteChatChannel: ChannelData, val authenticatedUser: String) : ChannelResult
        data object CannotAuthenticateUser : ChannelResult
        data object InvalidAuthToken : ChannelResult
        data object Error : ChannelResult
    }

    /**
     * A second call for the same userId finds the ids the first call stored and skips the backend.
     * A backend failure emits one result and ends the flow without watching anything.
     */
    fun getChannelWithUser(userId: String): Flow<ChannelResult> = flow {
        val ids = channelIdsStore.channelIds.value[userId]
            ?: when (val result = callAuthenticatedApi { chatApi.getOrCreateRoom(userId) }) {
                is CallAuthenticatedApi.ApiResult.Success ->
                    ChannelIdsData(result.response.roomId, result.response.roomCid)
                        .also { channelIdsStore.putChannelIds(userId, it) }
                is CallAuthenticatedApi.ApiResult.InvalidAuthToken -> return@flow emit(ChannelResult.InvalidAuthToken)
                is CallAuthenticatedApi.ApiResult.Error -> return@flow emit(ChannelResult.Error)
            }
        // emitAll forwards every update of the watch, so the flow stays open while the channel is
        // watched. A Success without data becomes Error.
        emitAll(
            chatApiCallHandler.callFlowOperation { channelDataSource.watchChannel(ids.roomCid) }.map { operationResult ->
                when (operationResult) {
                    is ChatApiCallHandler.OperationResult.Success ->
                        operationResult.data?.let { ChannelResult.Success(it, operationResult.authenticatedUser.id) }
                            ?: ChannelResult.Error
                    is ChatApiCallHandler.OperationResult.CannotAuthenticateUser -> ChannelResult.CannotAuthenticateUser
                    is ChatApiCallHandler.OperationResult.Error -> ChannelResult.Error
                }
            },
        )
    }

    sealed interface UnreadCountResult {
        data class Success(val count: Int) : UnreadCountResult
        data object InvalidAuthToken : UnreadCountResult
        data object Error : UnreadCountResult
    }

    /** The unread messages of the channel with [userId] (what that user sent and the connected user has not read). */
    fun getUnreadMessagesCountSentByUser(userId: String): Flow<UnreadCountResult> =
        getChannelWithUser(userId).map {
            // A channel without an unread count reports 0.
            when (it) {
                is ChannelResult.Success -> UnreadCountResult.Success(it.remoteChatChannel.unreadCount ?: 0)
                is ChannelResult.InvalidAuthToken -> UnreadCountResult.InvalidAuthToken
                is ChannelResult.CannotAuthenticateUser, is ChannelResult.Error -> UnreadCountResult.Error
            }
        }

    sealed interface SendResult {
        data class Success(val messageData: MessageData) : SendResult
        data object InvalidAuthToken : SendResult
        data object Error : SendResult
    }

    /** Sends [messageContent] in the channel with [userId], once that channel is known; a failed send is an error. */
    fun sendMessageToUser(userId: String, messageContent: String): Flow<SendResult> = flow {
        // first takes the first channel emission and stops the watch. An error in that emission is
        // answered without retrying.
        val channel = getChannelWithUser(userId).first()
        emit(
            when (channel) {
                is ChannelResult.Success -> runCatching {
                    val data = channel.remoteChatChannel
                    // The message goes out as a Messaging channel, addressed by the channel's id
                    // and cid.
                    messageDataSource.sendMessage(ChannelType.Messaging, data.id, data.cid, messageContent)
                }.fold({ SendResult.Success(it) }, { SendResult.Error })
                is ChannelResult.InvalidAuthToken -> SendResult.InvalidAuthToken
                is ChannelResult.CannotAuthenticateUser, is ChannelResult.Error -> SendResult.Error
            },
        )
    }

    sealed interface MessageResult {
        data class Success(val messageData: MessageData) : MessageResult
        data object InvalidAuthToken : MessageResult
        data object Error : MessageResult
    }

    /** The message [messageId] of the channel with [userId]. */
    fun getMessageById(userId: String, messageId: String): Flow<MessageResult> =
        getChannelWithUser(userId).flatMapLatest {
            // flatMapLatest cancels the previous message lookup whenever the channel emits again,
            // and starts a new one for the newest channel data.
            when (it) {
                is ChannelResult.Success ->
                    messageDataSource.getMessageById(it.remoteChatChannel.id, messageId).map { message -> MessageResult.Success(message) }
                is ChannelResult.InvalidAuthToken -> flowOf(MessageResult.InvalidAuthToken)
                is ChannelResult.CannotAuthenticateUser, is ChannelResult.Error -> flowOf(MessageResult.Error)
            }
        }
}
