/*
 * Serializes the single monthly report flag under is_monthly_report_activated, the key the state
 * response reads it from.
 */
package carpool.report

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.report.RemoteSyviTraUpdateRequest")
data class RemoteSyviTraUpdateRequest(
  @SerialName("is_monthly_report_activated")
  val isMonthlyReportActivated: Boolean,
)
