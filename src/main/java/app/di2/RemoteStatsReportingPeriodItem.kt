/*
 * Holds one serializable stat entry: its kind plus a display value and a description, both kept as
 * text.
 */
package app.di2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If type is absent from the input, it decodes as UNSUPPORTED.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.stats.RemoteStatsReportingPeriodItem")
data class RemoteStatsReportingPeriodItem(
    val type: RemoteStatsType = RemoteStatsType.UNSUPPORTED,
    val value: String,
    val description: String
)
