/*
 * Decodes the trip_instance_actions JSON array into a list of RemoteLanriNoAction values.
 */
package app.talvenor.lanrino

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteLanriNoActionsResponse(
    @SerialName("trip_instance_actions")
    val actions: List<RemoteLanriNoAction>
)
