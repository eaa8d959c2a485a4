package app.chat3

import app.chat2.Marker
import kotlinx.coroutines.flow.Flow

/**
 * main interface for repository indicating typing events
 */
interface TypingRepository {
    /**
     * watch for typing events
     */
    fun watchTyping(chatChannelId: String): Flow<TypingEvent>

    /**
     * send current typing status to other users in the chat channel
     */
    suspend fun sendTypingStatus(chatChannelId: String, typingStatus: Marker): Any

    /**
     * possible outcomes of typing status watcher
     */
    sealed interface TypingEvent {
        /**
         * typing user id
         */
        data class TypingStartedEvent(val eventUserId: String): TypingEvent {
            override fun toString() = "TypingStarted(eventUserId=$eventUserId)"
        }

        /**
         * plain objects, not data objects, so their toString prints the class name with a hash
         * code instead of a readable name.
         */
        object TypingStopped: TypingEvent

        object TypingIdle: TypingEvent

        object TypingUnknown: TypingEvent
    }
}
