/* Stand-in for the chat SDK's io.getstream.chat.android.models (User, Channel, Member, Message, Attachment, ConnectionData, MessagesState, FilterObject/Filters): only the members the app calls. */
package io.getstream.chat.android.models

import java.util.Date

data class User(
    val id: String = "",
    val name: String = "",
    val image: String = "",
    val online: Boolean = false,
)

data class ChannelUserRead(
    val user: User,
    val lastRead: Date?,
    val unreadMessages: Int,
)

data class Channel(
    val id: String = "",
    val name: String = "",
    val image: String = "",
    val type: String = "",
    val watcherCount: Int = 0,
    val frozen: Boolean = false,
    val lastMessageAt: Date? = null,
    val createdAt: Date? = null,
    val deletedAt: Date? = null,
    val updatedAt: Date? = null,
    val memberCount: Int = 0,
    val messages: List<Message> = emptyList(),
    val members: List<Member> = emptyList(),
    val read: List<ChannelUserRead> = emptyList(),
) {
    val cid: String get() = if (id.isEmpty() || type.isEmpty()) "" else "$type:$id"
}

data class Member(
    val user: User,
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val isInvited: Boolean? = null,
    val inviteAcceptedAt: Date? = null,
    val inviteRejectedAt: Date? = null,
    val shadowBanned: Boolean = false,
    val banned: Boolean = false,
    val channelRole: String? = null,
) {
    val userId: String get() = user.id
}

/**
 * Holds only a type and extra data: fields the SDK's Attachment reads into its own properties,
 * such as a title or an image url, all land in extraData here.
 */
data class Attachment(
    val type: String? = null,
    val extraData: Map<String, Any> = emptyMap(),
)

data class Message(
    val id: String = "",
    val cid: String = "",
    val text: String = "",
    val html: String = "",
    val type: String = "",
    val user: User = User(),
    val createdAt: Date? = null,
    val attachments: List<Attachment> = emptyList(),
)

data class ConnectionData(val user: User, val connectionId: String)

sealed class MessagesState {
    object NoQueryActive : MessagesState()
    object Loading : MessagesState()
    object OfflineNoResults : MessagesState()
    data class Result(val messages: List<Message>) : MessagesState()
}

sealed class FilterObject
data class AndFilterObject(val filterObjects: Set<FilterObject>) : FilterObject()
data class EqualsFilterObject(val fieldName: String, val value: Any) : FilterObject()
data class InFilterObject(val fieldName: String, val values: Set<Any>) : FilterObject()

object Filters {
    @JvmStatic fun and(vararg filters: FilterObject): FilterObject = AndFilterObject(filters.toSet())
    @JvmStatic fun eq(fieldName: String, value: Any): FilterObject = EqualsFilterObject(fieldName, value)
    @JvmStatic fun `in`(fieldName: String, values: List<Any>): FilterObject = InFilterObject(fieldName, values.toSet())
}
