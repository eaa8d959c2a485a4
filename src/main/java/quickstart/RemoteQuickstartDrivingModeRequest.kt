/*
 * Request body that sets the driving mode for one carpooler, identified by UUID, serialized under
 * snake_case keys.
 */
package quickstart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.quickstart.RemoteQuickstartDrivingModeRequest")
data class RemoteQuickstartDrivingModeRequest(
    @SerialName("carpooler_uuid") val carpoolerUuid: String,
    @SerialName("driving_mode") val drivingMode: RemoteDrivingMode,
)
