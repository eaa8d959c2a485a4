/*
 * Request body for the quick-start entry point, carrying only the carpooler's UUID under the
 * carpooler_uuid key.
 */
package quickstart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.quickstart.RemoteQuickstartEntryPointRequest")
data class RemoteQuickstartEntryPointRequest(
    @SerialName("carpooler_uuid") val carpoolerUuid: String,
)
