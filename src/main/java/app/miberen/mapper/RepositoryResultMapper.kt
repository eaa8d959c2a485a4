/*
 * Turns each repository live status into a tracking result. States without tracking end tracking
 * with no time. A scheduled, tracked live ends tracking until it starts, and an ongoing tracked
 * live starts tracking until it ends. Error and invalid-token states map to their own results.
 */
package app.miberen.mapper

import app.interactor2.GetNextTrackingTimesUseCase
import carpool2.LiveStatusRepository
import kotlin.time.Duration.Companion.seconds

internal class RepositoryResultMapper {

    fun mapResult(repositoryResult: LiveStatusRepository.LiveStatus) =
        when (repositoryResult) {
            is LiveStatusRepository.LiveStatus.NoLiveScheduled,
            is LiveStatusRepository.LiveStatus.LiveWithoutTracking,
            is LiveStatusRepository.LiveStatus.LiveScheduledWithoutTracking -> endWithTracking(null)

            is LiveStatusRepository.LiveStatus.LiveScheduledWithTracking -> endWithTracking(repositoryResult.secondsRemainingBeforeLive.toMillis())
            is LiveStatusRepository.LiveStatus.LiveWithTracking -> GetNextTrackingTimesUseCase.TrackingResult.TrackingStart(repositoryResult.secondsRemainingBeforeEndLive.toMillis())

            is LiveStatusRepository.LiveStatus.Error -> GetNextTrackingTimesUseCase.TrackingResult.Error
            is LiveStatusRepository.LiveStatus.InvalidAuthToken -> GetNextTrackingTimesUseCase.TrackingResult.InvalidAuthToken
        }

    private fun endWithTracking(untilTimeMillis: Long?) =
        GetNextTrackingTimesUseCase.TrackingResult.TrackingEnd(untilTimeMillis)

    /**
     * Fractional seconds are dropped before conversion, so 12.9f becomes 12 seconds and then 12000
     * ms.
     */
    private fun Float.toMillis() = this.toInt().seconds.inWholeMilliseconds
}
