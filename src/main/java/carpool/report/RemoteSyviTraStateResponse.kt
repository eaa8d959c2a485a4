/*
 * Carries the texts for a settings entry and a report configuration screen, plus the current
 * monthly report flag, decoded from snake_case JSON keys.
 */
package carpool.report

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only settingsEntrySubtitle may be null; the other fields have no defaults, so their keys must be
 * present and non-null for decoding to succeed.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.report.RemoteSyviTraStateResponse")
data class RemoteSyviTraStateResponse(
  @SerialName("settings_entry_title")
  val settingsEntryTitle: String,
  @SerialName("settings_entry_subtitle")
  val settingsEntrySubtitle: String?,
  @SerialName("report_config_title")
  val reportConfigTitle: String,
  @SerialName("report_config_description")
  val reportConfigDescription: String,
  @SerialName("is_monthly_report_activated")
  val isMonthlyReportActivated: Boolean,
  @SerialName("monthly_report_activation_label")
  val monthlyReportActivationLabel: String,
  @SerialName("monthly_report_activation_status_label")
  val monthlyReportActivationStatusLabel: String,
  @SerialName("custom_report_label")
  val customReportLabel: String,
)
