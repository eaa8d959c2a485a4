package app.chat3

import app.chat2.ChatChannelData
import kotlinx.coroutines.flow.Flow

/**
 * main interface for repository holding list of chat channels
 */
interface ChatChannelRepository {
    /**
     * watch for list of chat channels
     */
    fun watchChannels(): Flow<ChannelsResult>

    /**
     * watch for state of a particular chat channel
     */
    fun watchChannel(chatChannelId: String): Flow<ChannelResult>

    /**
     * watch for state of a presence from other user
     */
    fun watchUserPresence(chatChannelCid: String, userId: String): Flow<UserPresence>

    /**
     * watch for state of a direct message chat channel to a user
     */
    fun watchDirectChannel(userId: String): Flow<ChannelResult>

    /**
     * refresh state of a particular chat channel
     */
    suspend fun queryChannel(chatChannelId: String): QueryChannelResult

    /**
     * possible outcomes of chat channel list retrieval and update
     */
    sealed interface ChannelsResult {
        /**
         * toString prints Success with the full channel list, so one log line grows with the
         * number of channels.
         */
        data class ChannelsSuccess(
            val chatChannels: List<ChatChannelData>
        ): ChannelsResult {
            override fun toString() = "Success(chatChannels=$chatChannels)"
        }

        /**
         * prints CannotAuthenticateUser rather than its own name; the channel, query, message and
         * send results print the same text.
         */
        data object ChannelsUnauthenticated: ChannelsResult {
            override fun toString() = "CannotAuthenticateUser"
        }

        data object ChannelsError: ChannelsResult {
            override fun toString() = "Error"
        }
    }

    /**
     * possible outcomes of single chat channel retrieval and update
     */
    sealed interface ChannelResult {
        data class ChannelSuccess(
            val chatChannel: ChatChannelData
        ): ChannelResult {
            override fun toString() = "Success(chatChannel=$chatChannel)"
        }

        data object ChannelUnauthenticated: ChannelResult {
            override fun toString() = "CannotAuthenticateUser"
        }

        /**
         * prints only Error, so a logged channel error reads the same as a channels, query or
         * message error.
         */
        data object ChannelError: ChannelResult {
            override fun toString() = "Error"
        }
    }

    /**
     * possible outcomes of chat channel refresh
     */
    sealed interface QueryChannelResult {
        data object QuerySuccess: QueryChannelResult {
            override fun toString() = "Success"
        }

        data object QueryUnauthenticated: QueryChannelResult {
            override fun toString() = "CannotAuthenticateUser"
        }

        data object QueryError: QueryChannelResult {
            override fun toString() = "Error"
        }
    }

    /**
     * possible outcomes of user presence retrieval for other user
     */
    sealed interface UserPresence {
        /**
         * only online and offline exist; there is no error or unauthenticated value here, unlike
         * the other results.
         */
        data object UserOnline: UserPresence {
            override fun toString() = "Online"
        }

        data object UserOffline: UserPresence {
            override fun toString() = "Offline"
        }
    }
}
