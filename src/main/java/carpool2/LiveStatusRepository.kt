/*
 * Declares two one-shot suspend calls: one for live status and one for next-live-times content.
 * Each returns a sealed result that reports an auth-token failure apart from general errors.
 */
package carpool2

import app.content2.NextLiveTimesContent
import common.coroutines.ApiMarker

interface LiveStatusRepository {
    suspend fun getLiveStatus(): LiveStatus

    @ApiMarker
    suspend fun fetchContent(): ContentResult

    @ApiMarker
    sealed interface ContentResult {
        data class Success(val content: NextLiveTimesContent) : ContentResult
        data object InvalidAuthToken : ContentResult
        data object Error : ContentResult
    }

    /**
     * The scheduled cases count seconds until live starts, and the live cases count seconds until
     * it ends. The tracking variants also carry the location update interval in seconds.
     */
    sealed interface LiveStatus {
        /**
         * No remaining-time value applies here, so this is a bare marker.
         */
        data object NoLiveScheduled : LiveStatus
        data object InvalidAuthToken : LiveStatus
        data object Error : LiveStatus

        /**
         * [trackingIntervalSeconds] is the interval in which live tracking location should be updated.
         */
        data class LiveScheduledWithTracking(
            val secondsRemainingBeforeLive: Float,
            val trackingIntervalSeconds: Float,
        ) : LiveStatus
        data class LiveScheduledWithoutTracking(val secondsRemainingBeforeLive: Float) : LiveStatus
        data class LiveWithTracking(
            val secondsRemainingBeforeEndLive: Float,
            val trackingIntervalSeconds: Float,
        ) : LiveStatus
        data class LiveWithoutTracking(val secondsRemainingBeforeEndLive: Float) : LiveStatus
    }
}
