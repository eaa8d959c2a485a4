/*
 * Holds the stats payload: a title and its reporting periods, which are read from the snake_case
 * key.
 */
package app.di2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.stats.RemoteStatsResponse")
data class RemoteStatsResponse(
    val title: String,
    @SerialName("reporting_periods") val reportingPeriods: List<RemoteStatsReportingPeriod>,
)
