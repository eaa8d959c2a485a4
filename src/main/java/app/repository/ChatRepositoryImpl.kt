/*
 * Connects the per-user chat data source to the messaging repository. Each method forwards to one
 * data-source flow and maps every emission one to one onto the repository's own result type. The
 * class holds no state beyond the data source. The mappings keep error, invalid token and success
 * as separate outcomes.
 */
package app.repository

import app.chat.channel.ChatChannelByUserDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import messaging.MessagingRepository
import messaging.MessagingRepository.SendMessageResult
import messaging.MessagingRepository.UnreadCountResult
import messaging.SendMessageFailed
import messaging.SendMessageSent
import messaging.SendMessageUnauthorized

class ChatRepositoryImpl(
    private val chatChannelByUserDataSource: ChatChannelByUserDataSource
) : MessagingRepository {
    /**
     * The unread count is copied unchanged from a source success; the error cases carry no payload
     * forward.
     */
    override fun getUnreadCount(userId: String): Flow<UnreadCountResult> =
        chatChannelByUserDataSource
            .getUnreadMessagesCountSentByUser(userId)
            .map {
                when (it) {
                    is ChatChannelByUserDataSource.UnreadCountResult.Error -> UnreadCountResult.Error
                    is ChatChannelByUserDataSource.UnreadCountResult.InvalidAuthToken ->
                        UnreadCountResult.InvalidAuthToken
                    is ChatChannelByUserDataSource.UnreadCountResult.Success ->
                        UnreadCountResult.Success(it.count)
                }
            }

    /**
     * The argument order differs from the source call: this method takes the content first, while
     * sendMessageToUser takes the user id first. Each source result becomes one of three message
     * objects.
     */
    override fun sendMessage(messageContent: String, userId: String): Flow<Any> =
        chatChannelByUserDataSource.sendMessageToUser(userId, messageContent)
            .map {
                when (it) {
                    is ChatChannelByUserDataSource.SendResult.Error -> SendMessageFailed
                    is ChatChannelByUserDataSource.SendResult.InvalidAuthToken -> SendMessageUnauthorized
                    is ChatChannelByUserDataSource.SendResult.Success -> SendMessageSent
                }
            }

    /**
     * The source takes userId before messageId. A success passes on only the message text, wrapped
     * in SendMessageResult.Success.
     */
    override fun getMessage(messageId: String, userId: String): Flow<SendMessageResult> =
        chatChannelByUserDataSource.getMessageById(userId, messageId)
            .map() {
                when (it) {
                    is ChatChannelByUserDataSource.MessageResult.Error -> SendMessageResult.Error
                    is ChatChannelByUserDataSource.MessageResult.InvalidAuthToken -> SendMessageResult.InvalidAuthToken
                    is ChatChannelByUserDataSource.MessageResult.Success -> SendMessageResult.Success(messageContent = it.messageData.text)
                }
            }

}
