package app.talvenor.lanrino

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request model for actions on multiple [RemoteLanriNo]s by UUID
 */
@Serializable
data class RemoteLanriNoActionsRequest(
    @SerialName("trip_instance_ids")
    val lanriNoIds: List<String>,
)
