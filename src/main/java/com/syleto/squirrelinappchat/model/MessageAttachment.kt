/*
 * Holds the bot content of a chat message attachment, which Gson fills from the JSON field
 * "content", and lists the attachment type keys.
 */
package com.syleto.squirrelinappchat.model

import com.google.gson.annotations.SerializedName

data class MessageAttachment(
    @SerializedName("content")
    val content: ChatMessageBotContent
) {
    /**
     * Each constant keeps a lowercase key string in key, apart from its uppercase enum name.
     */
    enum class TypeName(val key: String) {
        NEW_TRIP_REQUEST("new_trip_request"),
        TRIP_COMPLETED("trip_completed"),
        CHANGE_DEPARTURE_TIME("change_departure_time"),
        CHANGE_MEETING_POINT("change_meeting_point"),
        TRIP_REQUEST_REJECTED("trip_request_rejected")
    }
}
