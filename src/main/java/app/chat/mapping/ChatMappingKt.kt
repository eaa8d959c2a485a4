/*
 * Converts Stream Chat SDK models (channels, members, messages, attachments and users) into the
 * app's own data classes. Channel conversion maps each nested message and member in list order.
 * Message conversion maps its attachments and sender. Members and messages both pass through the
 * same user mapper, so a change there affects both.
 */
package app.chat.mapping

import app.chat.channel.ChannelData
import app.chat.channel.ChannelMemberData
import chat.message.MessageAttachmentData
import chat.message.MessageData
import chat.user2.UserData
import io.getstream.chat.android.client.extensions.getCurrentUserUnreadCount
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User

/**
 * The unread count comes from the SDK's current-user extension when this runs, not from a field
 * copied off the channel.
 */
internal fun Channel.toDomainChannel(): ChannelData {
    return ChannelData(
        cid = cid,
        id = id,
        type = type,
        name = name,
        image = image,
        watcherCount = watcherCount,
        isFrozen = frozen,
        lastMessageAt = lastMessageAt,
        createdAt = createdAt,
        deletedAt = deletedAt,
        updatedAt = updatedAt,
        memberCount = memberCount,
        messages = messages.map { it.toDomainMessage() },
        members = members.map { it.toDomainMember() },
        unreadCount = getCurrentUserUnreadCount(),
    )
}

internal fun Member.toDomainMember(): ChannelMemberData {
    return ChannelMemberData(
        user = user.toDomainUser(),
        createdAt = createdAt,
        updatedAt = updatedAt,
        isInvited = isInvited,
        inviteAcceptedAt = inviteAcceptedAt,
        inviteRejectedAt = inviteRejectedAt,
        isShadowBanned = shadowBanned,
        isBanned = banned,
        channelRole = channelRole,
    )
}

/**
 * Only type and extraData are carried over, and any other attachment fields are dropped.
 */
internal fun Attachment.toDomainAttachment(): MessageAttachmentData {
    return MessageAttachmentData(
        type = type,
        extraData = extraData,
    )
}

internal fun Message.toDomainMessage(): MessageData {
    return MessageData(
        id = id,
        cid = cid,
        type = type,
        createdAt = createdAt,
        text = text,
        html = html,
        attachments = attachments.map { it.toDomainAttachment() },
        user = user.toDomainUser(),
    )
}

/**
 * Online status is copied once, so the result keeps whatever presence the SDK model held at
 * conversion time.
 */
internal fun User.toDomainUser(): UserData {
    return UserData(
        id = id,
        name = name,
        image = image,
        isOnline = online,
    )
}
