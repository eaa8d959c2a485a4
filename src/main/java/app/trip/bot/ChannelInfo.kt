/*
 * Immutable record pairing a channel's identifiers with the interlocutor's name and avatar.
 */
package app.trip.bot

data class ChannelInfo(
    val channelUuid: String,
    val channelCid: String,
    val interlocutorId: String,
    val interlocutorName: String,
    val interlocutorAvatarUrl: String
)
