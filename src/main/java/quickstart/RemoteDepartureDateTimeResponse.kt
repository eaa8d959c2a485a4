/*
 * Serializable response describing a departure time window: start and end bounds, a step in
 * seconds, a suggested time, two display texts and a redirection hint.
 */
package quickstart

import app.serialization.OffsetDateTimeSerializer
import java.time.OffsetDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If possible_redirection is missing from the payload, redirection falls back to NONE. Each
 * OffsetDateTime field names its own serializer.
 */
@Serializable
data class RemoteDepartureDateTimeResponse(
    @SerialName("start_datetime")
    @Serializable(with = OffsetDateTimeSerializer::class)
    val startDateTime: OffsetDateTime,

    @SerialName("end_datetime")
    @Serializable(with = OffsetDateTimeSerializer::class)
    val endDateTime: OffsetDateTime,

    @SerialName("step_seconds")
    val stepSeconds: Int,

    @SerialName("suggested_datetime")
    @Serializable(with = OffsetDateTimeSerializer::class)
    val suggestedDateTime: OffsetDateTime,

    @SerialName("title")
    val title: String,

    @SerialName("cta")
    val cta: String,

    @SerialName("possible_redirection")
    val redirection: RemoteDepartureDateTimePossibleRedirection = RemoteDepartureDateTimePossibleRedirection.NONE,
)
