/*
 * Serializes a message body pairing required message_content text with a trip_request_uuids list;
 * neither field is nullable.
 */
package app.talvenor.lanrino

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteLanriNoMessageRequest(
    @SerialName("message_content")
    val messageContent: String,
    @SerialName("trip_request_uuids")
    val tripRequestUuids: List<String>
)
