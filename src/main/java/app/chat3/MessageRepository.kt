package app.chat3

import app.chat2.BotMessage
import kotlinx.coroutines.flow.Flow

/**
 * main interface for repository holding chat messages
 */
interface MessageRepository {
    /**
     * watch for list of chat messages for a chat channel
     */
    fun watchMessages(chatChannelCid: String, messageLimit: Int): Flow<MessagesResult>

    /**
     * load more chat messages for a chat channel
     */
    suspend fun loadMessages(chatChannelCid: String, messageLimit: Int)

    /**
     * send a chat message to the chat channel
     */
    suspend fun sendMessage(
        chatChannelId: String,
        chatChannelCid: String,
        messageContent: String
    ): SendMessageResult

    /**
     * possible outcomes of message list retrieval and update
     */
    sealed interface MessagesResult {
        /**
         * toString prints Success with every message, so log size follows the list length.
         */
        data class MessagesSuccess(
            val chatMessages: List<BotMessage>
        ) : MessagesResult {
            override fun toString() = "Success(chatMessages=$chatMessages)"
        }

        /**
         * an empty channel has its own outcome beside MessagesSuccess, so a when over
         * MessagesResult must handle both.
         */
        data object MessagesEmpty : MessagesResult {
            override fun toString() = "Empty"
        }

        data object MessagesUnauthenticated : MessagesResult {
            override fun toString() = "CannotAuthenticateUser"
        }

        data object MessagesError : MessagesResult {
            override fun toString() = "Error"
        }
    }

    /**
     * possible outcomes of send message
     */
    sealed interface SendMessageResult {
        data object SendSuccess : SendMessageResult {
            override fun toString() = "Success"
        }

        /**
         * prints CannotAuthenticateUser, the same text as the other unauthenticated results, so
         * logs need the call site to tell them apart.
         */
        data object SendUnauthenticated : SendMessageResult {
            override fun toString() = "CannotAuthenticateUser"
        }

        data object SendError : SendMessageResult {
            override fun toString() = "Error"
        }
    }
}
