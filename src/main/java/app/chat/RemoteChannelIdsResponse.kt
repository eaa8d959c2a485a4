/*
 * Room ids from getOrCreateRoom; decoding fails if either JSON field is missing.
 */
package app.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteChannelIdsResponse(
  @SerialName("room_id") val roomId: String,
  @SerialName("room_cid") val roomCid: String,
)
