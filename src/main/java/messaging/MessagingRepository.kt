/*
 * Declares per-user messaging calls that return flows, with typed outcomes separating success, an
 * invalid auth token and other errors.
 */
package messaging

import kotlinx.coroutines.flow.Flow

interface MessagingRepository {
  fun getUnreadCount(userId: String): Flow<UnreadCountResult>

  sealed interface UnreadCountResult {
    data class Success(val count: Int) : UnreadCountResult
    data object InvalidAuthToken : UnreadCountResult
    data object Error : UnreadCountResult
  }

  fun sendMessage(messageContent: String, userId: String): Flow<Any>

  /**
   * Fetching reuses SendMessageResult, and its Success carries the message text.
   */
  fun getMessage(messageId: String, userId: String): Flow<SendMessageResult>

  sealed interface SendMessageResult {
    data class Success(val messageContent: String) : SendMessageResult
    data object InvalidAuthToken : SendMessageResult
    data object Error : SendMessageResult
  }
}
