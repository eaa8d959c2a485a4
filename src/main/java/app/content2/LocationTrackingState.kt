/*
 * Sealed set of location-tracking outcomes: pending with a retry delay, success, or one of three
 * failures, each carrying its own display texts.
 */
package app.content2

import kotlin.time.Duration

sealed interface LocationTrackingState {
    data class Pending(val retryDelay: Duration): LocationTrackingState
    data object Success: LocationTrackingState
    /**
     * Only this failure variant carries a list of tips instead of a description.
     */
    data class LocationTrackingFailure(
        val title: String,
        val ctaLabel: String,
        val tips: List<PickupDeclarationLocationTrackingFailureTip>
    ): LocationTrackingState
    data class ProximityTrackingFailure(
        val title: String,
        val description: String,
        val ctaLabel: String,
    ): LocationTrackingState
    data class CoriderLocationTrackingFailure(
        val title: String,
        val description: String,
        val ctaLabel: String,
    ): LocationTrackingState
}
