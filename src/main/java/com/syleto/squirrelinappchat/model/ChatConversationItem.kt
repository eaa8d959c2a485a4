package com.syleto.squirrelinappchat.model

import com.syleto.android.localdatetime.LocalDateTime

/**
 * lastMessageTime prefers the creation time of lastMessage and falls back to the stored time only
 * when there is no last message.
 */
data class ChatConversationItem constructor(
    val conversationId: ChatConversationId,
    val lastMessage: ChatMessage?,
    val userName: String,
    val userId: String?,
    private val _lastMessageTime: LocalDateTime,
    val userPictureUrl: String,
    val numUnreadMessages: Int
) {

    /**
     * Return message time of [lastMessage] if it is not null.
     * Else return [_lastMessageTime].
     */
    val lastMessageTime: LocalDateTime
        get() = lastMessage?.createdAt ?: _lastMessageTime

    /**
     * Return a copy taking [ChatConversationItem.lastMessage] from [item] when this one has none,
     * else return this.
     */
    fun byUpdating(item: ChatConversationItem?): ChatConversationItem = when {
        // An existing last message is never replaced, and a null item or one without a last
        // message leaves this unchanged.
        lastMessage == null && item?.lastMessage != null -> copy(lastMessage = item?.lastMessage)
        else -> this
    }
}
