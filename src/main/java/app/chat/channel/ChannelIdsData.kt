/*
 * Pairs a room's id with its cid as one value.
 */
package app.chat.channel

data class ChannelIdsData(
    val roomId: String,
    val roomCid: String
)
