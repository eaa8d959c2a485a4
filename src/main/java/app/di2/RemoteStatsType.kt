/*
 * Enumerates the stat kinds, serialized by constant name, with an UNSUPPORTED constant alongside
 * the measured kinds.
 */
package app.di2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.stats.RemoteStatsType")
enum class RemoteStatsType {
    CARPOOLS_COUNT,
    DISTANCE,
    EARNINGS,
    SUBSIDIES,
    CARPOOLERS_COUNT,
    CO2,
    UNSUPPORTED,
}
