/*
 * Holds one channel's conversation fields, the same as ChatChannel.Carpooler's, plus a nullable
 * lastMessageAt timestamp with its offset.
 */
package app.chat2

import java.time.OffsetDateTime

data class ChatChannelData(
    val cid: String,
    val id: String,
    val interlocutorName: String,
    val interlocutorId: String,
    val interlocutorAvatarUrl: String,
    val lastMessage: BotMessage?,
    val messages: List<BotMessage>,
    val unreadMessageCount: Int,
    val isOnline: Boolean,
    val lastMessageAt: OffsetDateTime?
)
