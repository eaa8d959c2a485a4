/*
 * Read-only value holding one channel's fields plus its MessageData and ChannelMemberData lists;
 * every date and unreadCount may be null.
 */
package app.chat.channel

import chat.message.MessageData
import java.util.Date

data class ChannelData(
    val cid: String,
    val id: String,
    val type: String,
    val name: String,
    val image: String,
    val watcherCount: Int,
    val isFrozen: Boolean,
    val lastMessageAt: Date?,
    val createdAt: Date?,
    val deletedAt: Date?,
    val updatedAt: Date?,
    val memberCount: Int,
    val messages: List<MessageData>,
    val members: List<ChannelMemberData>,
    val unreadCount: Int?
)
