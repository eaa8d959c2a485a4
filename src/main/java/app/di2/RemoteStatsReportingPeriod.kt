/*
 * Holds one serializable stats period: its kind, a title, the stat items shown for it and an
 * optional linked footnote.
 */
package app.di2

import api.talvenor.common.RemoteTextWithLink
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only type has a default, so title, stats and footnote must all be present when decoding, even
 * though footnote may be null.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.stats.RemoteStatsReportingPeriod")
data class RemoteStatsReportingPeriod(
    val type: RemoteStatsReportingPeriodType = RemoteStatsReportingPeriodType.UNSUPPORTED,
    val title: String,
    val stats: List<RemoteStatsReportingPeriodItem>,
    val footnote: RemoteTextWithLink?
)
