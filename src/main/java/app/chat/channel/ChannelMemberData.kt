/*
 * Value holding one member's UserData and membership fields; invite status, timestamps and
 * channelRole may be null, but ban flags cannot.
 */
package app.chat.channel

import chat.user2.UserData
import java.util.Date

data class ChannelMemberData(
    val user: UserData,
    val createdAt: Date?,
    val updatedAt: Date?,
    val isInvited: Boolean?,
    val inviteAcceptedAt: Date?,
    val inviteRejectedAt: Date?,
    val isShadowBanned: Boolean,
    val isBanned: Boolean,
    val channelRole: String?
)
