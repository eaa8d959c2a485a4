/*
 * Models a live-status JSON response that decodes to one of five variants, selected by its
 * "status" value. Scheduled variants count seconds until the live starts, live variants count
 * seconds until it ends, and tracking variants also carry an interval.
 */
package api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * The "status" key holds the variant's serial name rather than a class name. For example,
 * {"status":"LIVE_WITH_TRACKING","seconds_remaining_before_end_live":120,"tracking_interval_seconds":30}
 * decodes to LiveWithTracking(120f, 30f).
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.live.RemoteNextLiveTimesResponse")
@JsonClassDiscriminator("status")
sealed interface NextLiveTimesResponse {
    @Serializable
    @SerialName("LIVE_SCHEDULED_WITHOUT_TRACKING")
    data class LiveScheduledWithoutTracking(
        @SerialName("seconds_remaining_before_live") val secondsRemainingBeforeLive: Float
    ) : NextLiveTimesResponse

    @Serializable
    @SerialName("LIVE_SCHEDULED_WITH_TRACKING")
    data class LiveScheduledWithTracking(
        @SerialName("seconds_remaining_before_live") val secondsRemainingBeforeLive: Float,
        @SerialName("tracking_interval_seconds") val trackingIntervalSeconds: Float
    ) : NextLiveTimesResponse

    @Serializable
    @SerialName("LIVE_WITHOUT_TRACKING")
    data class LiveWithoutTracking(
        @SerialName("seconds_remaining_before_end_live") val secondsRemainingBeforeEndLive: Float,
    ) : NextLiveTimesResponse

    /**
     * This is the same as LiveWithoutTracking with a tracking interval added.
     */
    @Serializable
    @SerialName("LIVE_WITH_TRACKING")
    data class LiveWithTracking(
        @SerialName("seconds_remaining_before_end_live") val secondsRemainingBeforeEndLive: Float,
        @SerialName("tracking_interval_seconds") val trackingIntervalSeconds: Float
    ) : NextLiveTimesResponse

    /**
     * This variant has no fields, so only the status value is read and it decodes to this single
     * instance.
     */
    @Serializable
    @SerialName("NO_LIVE_SCHEDULED")
    data object NoLiveScheduled : NextLiveTimesResponse
}
