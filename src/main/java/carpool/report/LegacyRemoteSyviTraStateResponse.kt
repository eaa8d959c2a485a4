/*
 * Decodes a JSON object whose carpool_report_state key holds a SyviTraData that may be null.
 */
package carpool.report

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.report.LegacyRemoteSyviTraStateResponse")
data class LegacyRemoteSyviTraStateResponse(
  @SerialName("carpool_report_state")
  val syviTraState: SyviTraData?,
)
