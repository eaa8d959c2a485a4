package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Error response.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.common.RemoteGenericError400Response")
data class RemoteGenericError400Response(
    /** Error message. */
    val message: String,
    @SerialName(value = "tracking_tag")
    val trackingTag: String?,
)
