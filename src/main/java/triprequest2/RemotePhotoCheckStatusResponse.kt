/*
 * Decodes a photo check reply that holds its state and a retry delay in seconds.
 */
package triprequest2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemotePhotoCheckStatusResponse(
    @SerialName("state") val state: RemotePhotoCheckStatus,
    @SerialName("retry_delay_in_seconds") val retryDelayInSeconds: Int,
)
