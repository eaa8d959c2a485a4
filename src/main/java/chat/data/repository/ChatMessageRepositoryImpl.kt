/*
 * Serves the chat message repository on top of a chat data source. Every data source call is
 * wrapped by ChatApiCallHandler, whose OperationResult is turned into the repository's own result
 * types: Error, CannotAuthenticateUser or Success. watchMessages runs its flow on the injected
 * dispatcher and converts each data source message through BotMessageMapper. The authenticated
 * user carried in a Success result decides each message's sender role.
 */
package chat.data.repository

import app.chat.channel.ChannelType
import app.chat3.MessageRepository
import app.network3.logInfo
import chat.ChatApiCallHandler
import chat.message.ChatMessageDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.util.logging.Logger

class ChatMessageRepositoryImpl(
    private val chatMessageDataSource: ChatMessageDataSource,
    private val chatApiCallHandler: ChatApiCallHandler,
    private val chatMessageMapper: BotMessageMapper,
    private val defaultDispatcher: CoroutineDispatcher
) : MessageRepository {
    
    override suspend fun sendMessage(
        channelId: String,
        channelCid: String,
        content: String
    ): MessageRepository.SendMessageResult {
        // The full message content is written to the log at INFO level, along with the channel
        // cid.
        logger.logInfo(
            "\uD83D\uDCAC Send chat message to channel `{0}` with content `{1}`",
            channelCid,
            content
        )
        // Each of the three handler outcomes maps to exactly one send result; the data source
        // return value itself is not inspected beyond Success.
        return when (
            val result = chatApiCallHandler.callSuspendOperation {
                
                // Messages are always sent to a Messaging channel, whatever channelId and
                // channelCid refer to.
                val channelType = ChannelType.Messaging
                
                return@callSuspendOperation chatMessageDataSource.sendMessage(
                    channelType = channelType,
                    channelId = channelId,
                    channelCid = channelCid,
                    messageContent = content
                )
            }) {
            
            is ChatApiCallHandler.OperationResult.Error ->
                MessageRepository.SendMessageResult.SendError
            
            is ChatApiCallHandler.OperationResult.CannotAuthenticateUser ->
                MessageRepository.SendMessageResult.SendUnauthenticated
            
            is ChatApiCallHandler.OperationResult.Success ->
                MessageRepository.SendMessageResult.SendSuccess
        }
    }
    
    override suspend fun loadMessages(
        channelCid: String,
        messageLimit: Int
    ) {
        // The handler's result is discarded, so callers get no signal when loading fails or the
        // user cannot be authenticated.
        chatApiCallHandler.callSuspendOperation {
            chatMessageDataSource.loadOlderMessages(
                channelCid = channelCid,
                messageLimit = messageLimit
            )
        }
    }
    
    /**
     * flowOn moves the upstream flow and the map step, including all bot message parsing, onto
     * defaultDispatcher.
     */
    override fun watchMessages(
        chatChannelCid: String,
        messageLimit: Int
    ): Flow<MessageRepository.MessagesResult> =
        chatApiCallHandler.callFlowOperation {
            chatMessageDataSource.watchChannelMessages(
                channelCid = chatChannelCid,
                messageLimit = messageLimit
            )
        }.map { operationResult ->
            operationResult.toMessagesState()
        }.flowOn(defaultDispatcher)
    
    /**
     * Folds the handler outcome and the data source result into one state. Success with Empty
     * gives MessagesEmpty, and Success with a list gives MessagesSuccess.
     */
    private fun ChatApiCallHandler.OperationResult<ChatMessageDataSource.MessagesResult>.toMessagesState(): MessageRepository.MessagesResult =
        when (val result = this) {
            
            is ChatApiCallHandler.OperationResult.Error ->
                MessageRepository.MessagesResult.MessagesError
            
            is ChatApiCallHandler.OperationResult.CannotAuthenticateUser ->
                MessageRepository.MessagesResult.MessagesUnauthenticated
            
            is ChatApiCallHandler.OperationResult.Success ->
                when (val messagesResult = result.data) {
                    
                    is ChatMessageDataSource.MessagesResult.Empty ->
                        MessageRepository.MessagesResult.MessagesEmpty
                    
                    is ChatMessageDataSource.MessagesResult.Success ->
                        MessageRepository.MessagesResult.MessagesSuccess(
                            chatMessages = messagesResult.messages.mapNotNull { message ->
                                chatMessageMapper.mapBotMessage(
                                    message = message,
                                    currentUserId = result.authenticatedUser.id
                                )
                            }
                        )
                }
        }
    
    companion object {
        /**
         * Named by the simple class name, separate from the mapper's logger.
         */
        private val logger: Logger = Logger.getLogger(ChatMessageRepositoryImpl::class.java.simpleName)
    }
}
