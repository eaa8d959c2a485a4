package app.trips.state

import kotlinx.coroutines.flow.Flow
import ui.model.RecipientUser

/**
 * Looks up message recipients by user UUID and sends one message to several trip requests at once.
 * Recipient lookup is observed as a Flow of UsersState. Sending suspends until it yields a single
 * SendResult, where Blocked marks recipients who could not receive the message, apart from a
 * general Failed.
 */
interface MessageRepository {

    /**
     * Represents the state of retrieving users based on a set of UUIDs.
     */
    sealed interface UsersState {

        /**
         * The data loading is ongoing.
         */
        object Loading : UsersState

        /**
         * Successfully obtained a list of recipient users.
         */
        data class Success(val users: List<RecipientUser>) : UsersState

        /**
         * The list is empty.
         */
        object Empty : UsersState

        /**
         * An error occurred.
         */
        object Failed : UsersState
    }

    /**
     * The state of the send result on the server side.
     */
    sealed interface SendResult {
        /**
         * The message was successfully sent.
         */
        object Sent : SendResult

        /**
         * There was an error sending the message.
         */
        object Failed : SendResult

        /**
         * Unable to send to one or more users.
         */
        object Blocked : SendResult
    }

    /**
     * Retrieves the state of message recipients based on a list of UUIDs.
     *
     * @param userUuidList List of user UUIDs.
     * @return [Flow] of [UsersState].
     */
    fun observeUsers(
        userUuidList: List<String>
    ): Flow<UsersState>

    /**
     * Sends a custom message to multiple trip requests.
     *
     * @param messageContent The content of the message to be sent.
     * @param tripRequestUuidList List of trip request UUIDs.
     * @return [SendResult] indicating the success or failure of the operation.
     */
    suspend fun sendMessage(
        messageContent: String,
        tripRequestUuidList: List<String>
    ): SendResult
}
