package com.syleto.squirrelinappchat.model

import com.google.gson.annotations.SerializedName

/**
 * The chat room the backend gives for a conversation with one user (ChatEdgeService's
 * get-or-create-room answer, or the room ChatPusherProvider finds among the user's rooms).
 * A null roomId is the invalid answer: no room holds that user.
 */
data class CreateChatConversationResponse(
    @SerializedName("room_id") val roomId: String?
) {
    companion object {
        fun createInvalidChatConversationResponse() = CreateChatConversationResponse(null)
    }
}
