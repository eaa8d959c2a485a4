/*
 * Lists the period kinds a stats period can have, and SerialName ties each one to its wire name.
 */
package app.di2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.stats.RemoteStatsReportingPeriodType")
enum class RemoteStatsReportingPeriodType {
    @SerialName("ALL_TIME")
    ALL_TIME,
    @SerialName("CURRENT_MONTH")
    CURRENT_MONTH,
    @SerialName("CURRENT_YEAR")
    CURRENT_YEAR,
    /**
     * This case has no explicit SerialName, so it is written under its own name; it is also the
     * default when type is absent.
     */
    UNSUPPORTED
}
