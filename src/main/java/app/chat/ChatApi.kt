/*
 * Declares Retrofit suspend endpoints for chat: get or create a room for a user UUID, and request
 * a token.
 */
package app.chat

import retrofit2.http.POST
import retrofit2.http.Path

interface ChatApi {
  @POST("/1/third_party/chat/get-or-create-room/{user_uuid}")
  suspend fun getOrCreateRoom(
    @Path("user_uuid") userUuid: String,
  ): RemoteChannelIdsResponse

  @POST("/1/third_party/chat/token")
  suspend fun requestToken(): RemoteChatTokenResponse
}
