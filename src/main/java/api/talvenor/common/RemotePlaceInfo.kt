/*
 * Place record with a required first address line, an optional second line and location; type
 * falls back to OTHER when the JSON omits it.
 */
package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.common.RemotePlaceInfo")
data class RemotePlaceInfo(
    val id: String,
    val line1: String,
    val line2: String?,
    val location: RemoteLocation?,
    val type: RemotePlaceType = RemotePlaceType.OTHER
)
