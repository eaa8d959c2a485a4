/*
 * Holds the texts and the earliest and latest dates for a date picker, decoded from snake_case
 * JSON keys.
 */
package carpool.report

import app.serialization.OffsetDateTimeSerializer
import java.time.OffsetDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is non-null and has no default, so a missing key or a JSON null fails decoding; both
 * date bounds are parsed by OffsetDateTimeSerializer.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.report.RemoteCustomSyviTraResponse")
data class RemoteCustomSyviTraResponse(
  val title: String,
  @SerialName("availability_info")
  val availabilityInfo: String,
  @SerialName("start_date_label")
  val startDateLabel: String,
  @SerialName("end_date_label")
  val endDateLabel: String,
  @SerialName("button_label")
  val buttonLabel: String,
  @SerialName("date_picker_min_date")
  @Serializable(with = OffsetDateTimeSerializer::class)
  val datePickerMinDate: OffsetDateTime,
  @SerialName("date_picker_max_date")
  @Serializable(with = OffsetDateTimeSerializer::class)
  val datePickerMaxDate: OffsetDateTime,
)
