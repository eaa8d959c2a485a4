/*
 * Models four kinds of chat channel as a sealed set, so an exhaustive `when` over ChatChannel must
 * handle each one.
 */
package app.chat2

sealed interface ChatChannel {
    data class Marketing(val lastTitleCard: String?, val unreadMessageCount: Int) : ChatChannel
    data class B2G(val lastTitleCard: String?, val unreadMessageCount: Int) : ChatChannel
    data class B2B(
        val company: Company,
        val lastTitleCard: String?,
        val unreadMessageCount: Int
    ) : ChatChannel

    /**
     * Only variant that holds the messages themselves, plus the other participant's identity and
     * online state.
     */
    data class Carpooler(
        val cid: String,
        val id: String,
        val interlocutorName: String,
        val interlocutorId: String,
        val interlocutorAvatarUrl: String,
        val lastMessage: BotMessage?,
        val messages: List<BotMessage>,
        val unreadMessageCount: Int,
        val isOnline: Boolean
    ) : ChatChannel
}
