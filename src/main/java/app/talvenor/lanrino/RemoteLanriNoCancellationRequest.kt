/*
 * Serializes a cancellation body keyed reason, comment and block_user; all three fields are
 * nullable, so each can be null.
 */
package app.talvenor.lanrino

import api.talvenor.common.RemoteCancellationReason
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteLanriNoCancellationRequest(
    @SerialName("reason")
    val reason: RemoteCancellationReason?,
    @SerialName("comment")
    val comment: String?,
    @SerialName("block_user")
    val blockUser: Boolean?
)
