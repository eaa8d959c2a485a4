package carpool.report

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The legacy carpool report state, as LegacyRemoteSyviTraStateResponse carries it under carpool_report_state.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.report.SyviTraData")
data class SyviTraData(
  @SerialName("title")
  val title: String,
  @SerialName("description")
  val description: String,
  @SerialName("is_monthly_report_activated")
  val isMonthlyReportActivated: Boolean,
  @SerialName("monthly_report_activation_label")
  val monthlyReportActivationLabel: String,
  @SerialName("monthly_report_activation_status_label")
  val monthlyReportActivationStatusLabel: String,
)
