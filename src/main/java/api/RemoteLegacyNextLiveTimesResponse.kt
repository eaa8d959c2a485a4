/*
 * Models the legacy next-live-times response by mapping snake_case JSON keys onto nullable Kotlin
 * properties.
 */
package api

import app.serialization.OffsetDateTimeSerializer
import java.time.OffsetDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each date-time field is decoded through OffsetDateTimeSerializer. The interval is a Float
 * counting seconds, and every property accepts null.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.live.RemoteLegacyNextLiveTimesResponse")
@Deprecated("Legacy API")
data class RemoteLegacyNextLiveTimesResponse(
    @SerialName("current_datetime")
    @Serializable(with = OffsetDateTimeSerializer::class)
    val currentDatetime: OffsetDateTime?,
    @SerialName("tracking_start_datetime")
    @Serializable(with = OffsetDateTimeSerializer::class)
    val trackingStartDatetime: OffsetDateTime?,
    @SerialName("tracking_end_datetime")
    @Serializable(with = OffsetDateTimeSerializer::class)
    val trackingEndDatetime: OffsetDateTime?,
    @SerialName("tracking_interval_seconds")
    val trackingIntervalSecond: Float?,
)
