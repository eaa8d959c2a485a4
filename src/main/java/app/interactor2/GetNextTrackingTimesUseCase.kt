/*
 * Works out whether location tracking is active now and how long until it ends or next starts,
 * picking one of two data paths by a feature flag. The flag-on path asks the repository for a live
 * status, pushes the tracking interval into the shared LiveUpdateConfig for the two tracking
 * variants, and lets the result mapper build the result. The legacy path fetches next-live-times
 * content and derives the millisecond gaps itself from its now, start and end timestamps. Either
 * path may update the interval before returning a TrackingResult.
 */
package app.interactor2

import app.content2.NextLiveTimesContent
import app.miberen.mapper.RepositoryResultMapper
import app.network3.FeatureFlag
import app.network3.FeatureFlagProvider
import carpool2.LiveStatusRepository
import carpool2.LiveUpdateConfig
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Get data required to determine when tracking will be active/inactive.
 */
internal class GetNextTrackingTimesUseCase(
    private val repository: LiveStatusRepository,
    private val liveUpdateInterval: LiveUpdateConfig,
    private val mapper: RepositoryResultMapper,
    private val featureFlagProvider: FeatureFlagProvider,
    private val defaultDispatcher: CoroutineDispatcher
) {

    companion object {
        private val logger = Logger.getLogger(GetNextTrackingTimesUseCase::class.java.simpleName)
    }

    /**
     * Represent possible tracking results.
     */
    internal sealed interface TrackingResult {
        data class TrackingStart(val millisecondsBeforeTrackingEnd: Long) : TrackingResult
        /**
         * Null means no upcoming start is known, because the start is missing or not after now.
         */
        data class TrackingEnd(val millisecondsBeforeTrackingStart: Long?) : TrackingResult
        data object InvalidAuthToken : TrackingResult
        data object Error : TrackingResult
    }

    /**
     * Fetch current tracking state and return result.
     */
    suspend fun execute(): TrackingResult {

        return if(featureFlagProvider.isEnabled(FeatureFlag.GRPD_LOCATION_DATA))
            getTrackingTimes()
        else
            getLegacyLiveTimes()
    }

    private suspend fun getLegacyLiveTimes(): TrackingResult {
        logger.info("📍 Fetch 'next live times' & process result...")

        val nextLiveTimes: NextLiveTimesContent

        // Error and invalid-token results return at once, so the val is assigned only on success.
        when (val contentResult = repository.fetchContent()) {
            is LiveStatusRepository.ContentResult.Success -> {
                nextLiveTimes = contentResult.content
            }
            is LiveStatusRepository.ContentResult.Error -> return TrackingResult.Error
            is LiveStatusRepository.ContentResult.InvalidAuthToken -> return TrackingResult.InvalidAuthToken
        }

        logger.info("📍 Next live times result: $nextLiveTimes")

        // The interval in LiveUpdateConfig changes only when the content supplies one.
        nextLiveTimes
            .trackingIntervalSeconds?.apply { liveUpdateInterval.setLiveUpdateIntervalSeconds(toInt()) }

        // Example: start 10:00, now 10:15, end 11:00 gives TrackingStart(2700000), the 45 minutes
        // left.
        return if (isTrackingInProgress(nextLiveTimes)) {

            val millisecondsBeforeTrackingEnd = getMillisecondsBeforeTrackingEnd(nextLiveTimes)
            TrackingResult.TrackingStart(millisecondsBeforeTrackingEnd)

        } else {

            val millisecondsBeforeTrackingStart = getMillisecondsBeforeTrackingStart(nextLiveTimes)

            // A start at or before now would give zero or a negative wait, so null is reported
            // instead.
            val nextLiveTimesLong = if (isEndAfterStart(nextLiveTimes))
                millisecondsBeforeTrackingStart
            else
                null

            TrackingResult.TrackingEnd(nextLiveTimesLong)
        }
    }

    /**
     * Runs on the injected dispatcher rather than the caller's context.
     */
    private suspend fun getTrackingTimes(): TrackingResult = withContext(defaultDispatcher) {

        val liveStatusResult = repository.getLiveStatus()
        when (liveStatusResult) {
            is LiveStatusRepository.LiveStatus.LiveScheduledWithTracking -> setIntervalInSeconds(liveStatusResult.trackingIntervalSeconds)
            is LiveStatusRepository.LiveStatus.LiveWithTracking -> setIntervalInSeconds(liveStatusResult.trackingIntervalSeconds)
            else -> {}
        }

        return@withContext mapper.mapResult(liveStatusResult)
    }

    private fun isEndAfterStart(content: NextLiveTimesContent) =
        content
            .run {

                (now != null && startLiveTime != null) && (startLiveTime > now)

            }

    /**
     * Start is inclusive and end exclusive; any missing timestamp means not in progress.
     */
    private fun isTrackingInProgress(content: NextLiveTimesContent): Boolean =
        content
            .run {

                (now != null && startLiveTime != null && endLiveTime != null)
                        && (startLiveTime <= now && now < endLiveTime)

            }

    private fun getMillisecondsBeforeTrackingEnd(content: NextLiveTimesContent): Long =
        content
            .run {

                // Missing timestamps yield 0, though isTrackingInProgress only lets this run when
                // all are present.
                if (endLiveTime != null && now != null)
                    endLiveTime.toEpochMillis() - now.toEpochMillis()
                else 0L

            }

    private fun getMillisecondsBeforeTrackingStart(content: NextLiveTimesContent): Long =
        content
            .run {

                if (startLiveTime != null && now != null)
                    startLiveTime.toEpochMillis() - now.toEpochMillis()
                else 0L

            }

    /**
     * toInt truncates toward zero, so 4.7 seconds becomes 4.
     */
    private fun setIntervalInSeconds(intervalInSeconds: Float) {
        liveUpdateInterval.setLiveUpdateIntervalSeconds(intervalInSeconds.toInt())
    }

    /**
     * Every timestamp is read as UTC; since now, start and end are converted the same way, the
     * differences above do not depend on the offset.
     */
    private fun LocalDateTime.toEpochMillis() = toInstant(ZoneOffset.UTC).toEpochMilli()
}
