/* Stand-in for the chat SDK's io.getstream.chat.android.client.events: the event types the app maps and subscribes to. */
package io.getstream.chat.android.client.events

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import java.util.Date

/**
 * Abstract here rather than sealed as in the SDK, so a when over events is not checked for
 * exhaustiveness.
 */
abstract class ChatEvent {
    abstract val type: String
    abstract val createdAt: Date
}

abstract class CidEvent : ChatEvent() {
    abstract val cid: String
    abstract val channelType: String
    abstract val channelId: String
}

interface HasChannel {
    val channel: Channel
}

data class TypingStartEvent(override val type: String, override val createdAt: Date, val user: User, override val cid: String, override val channelType: String, override val channelId: String, val parentId: String?) : CidEvent()
data class TypingStopEvent(override val type: String, override val createdAt: Date, val user: User, override val cid: String, override val channelType: String, override val channelId: String, val parentId: String?) : CidEvent()
/**
 * Carries none of the SDK's watcher count or unread counts, only the fields listed here.
 */
data class NewMessageEvent(override val type: String, override val createdAt: Date, val user: User, override val cid: String, override val channelType: String, override val channelId: String, val message: Message) : CidEvent()
data class NotificationMessageNewEvent(override val type: String, override val createdAt: Date, override val cid: String, override val channelType: String, override val channelId: String, override val channel: Channel, val message: Message) : CidEvent(), HasChannel
data class NotificationAddedToChannelEvent(override val type: String, override val createdAt: Date, override val cid: String, override val channelType: String, override val channelId: String, override val channel: Channel, val member: Member) : CidEvent(), HasChannel
data class NotificationRemovedFromChannelEvent(override val type: String, override val createdAt: Date, override val cid: String, override val channelType: String, override val channelId: String, override val channel: Channel, val member: Member) : CidEvent(), HasChannel
data class NotificationChannelDeletedEvent(override val type: String, override val createdAt: Date, override val cid: String, override val channelType: String, override val channelId: String, override val channel: Channel) : CidEvent(), HasChannel
data class ChannelDeletedEvent(override val type: String, override val createdAt: Date, override val cid: String, override val channelType: String, override val channelId: String, override val channel: Channel) : CidEvent(), HasChannel
data class ChannelHiddenEvent(override val type: String, override val createdAt: Date, override val cid: String, override val channelType: String, override val channelId: String) : CidEvent()
data class ChannelVisibleEvent(override val type: String, override val createdAt: Date, override val cid: String, override val channelType: String, override val channelId: String) : CidEvent()
data class MemberAddedEvent(override val type: String, override val createdAt: Date, override val cid: String, override val channelType: String, override val channelId: String, val member: Member) : CidEvent()
data class MemberRemovedEvent(override val type: String, override val createdAt: Date, override val cid: String, override val channelType: String, override val channelId: String, val member: Member) : CidEvent()
