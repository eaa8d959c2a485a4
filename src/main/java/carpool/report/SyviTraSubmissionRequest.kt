/*
 * Request body holding a start and an end date-time. It is written by kotlinx.serialization under
 * the keys start_date and end_date, and the custom OffsetDateTimeSerializer converts both values.
 */
package carpool.report

import app.serialization.OffsetDateTimeSerializer
import java.time.OffsetDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.report.RemoteCustomSyviTraSubmissionRequest")
class SyviTraSubmissionRequest(
    @SerialName("start_date")
    @Serializable(with = OffsetDateTimeSerializer::class)
    val startDate: OffsetDateTime,
    @SerialName("end_date")
    @Serializable(with = OffsetDateTimeSerializer::class)
    val endDate: OffsetDateTime,
) {
    /**
     * Uses value equality over both dates; OffsetDateTime.equals also compares the offset, so the
     * same instant written at +01:00 and at UTC makes two requests unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyviTraSubmissionRequest) return false

        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false

        return true
    }

    /**
     * Combines the two hashes as 31 * start + end, which matches equals.
     */
    override fun hashCode(): Int {
        var result = startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "RemoteCustomSyviTraSubmissionRequest(startDate=$startDate, endDate=$endDate)"
    }
}
