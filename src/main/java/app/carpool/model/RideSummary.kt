/*
 * Puts the carpooler's name, picture, both places, both times and the onboarding flag on the
 * interface, so screens can show them without knowing the role. Only the price fields differ
 * between the two cases.
 */
package app.carpool.model

import java.time.OffsetDateTime

/**
 * The quick-start summary of the carpool being set up, seen by the driver or by the passenger;
 * SummaryUseCase builds it from SummaryData.
 */
sealed interface RideSummary {
    val name: String
    val pictureUrl: String?
    val dropoff: PlaceInfo2
    val dropoffDateTime: OffsetDateTime
    val pickup: PlaceInfo2
    val pickupDateTime: OffsetDateTime
    val shouldShowOnboarding: Boolean

    /**
     * The driver's case adds a price and an optional incentive hint and reward.
     */
    data class Driver(
        override val name: String,
        override val pictureUrl: String?,
        override val dropoff: PlaceInfo2,
        override val dropoffDateTime: OffsetDateTime,
        override val pickup: PlaceInfo2,
        override val pickupDateTime: OffsetDateTime,
        val incentiveHint: String?,
        val incentiveReward: IncentiveReward?,
        val price: String,
        override val shouldShowOnboarding: Boolean,
    ) : RideSummary

    /**
     * The passenger's case adds a price, an optional price before discount and a free-ride flag.
     */
    data class Passenger(
        override val name: String,
        override val pictureUrl: String?,
        override val dropoff: PlaceInfo2,
        override val dropoffDateTime: OffsetDateTime,
        override val pickup: PlaceInfo2,
        override val pickupDateTime: OffsetDateTime,
        val priceBeforeDiscount: String?,
        val price: String,
        val isFreeRidePassenger: Boolean,
        override val shouldShowOnboarding: Boolean,
    ) : RideSummary
}
