/*
 * Token from requestToken; decoding fails without an access_token JSON field.
 */
package app.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteChatTokenResponse(
  @SerialName("access_token") val accessToken: String,
)
