/*
 * Models payment details for one carpool trip as a sealed interface with exactly two data classes,
 * so a when over it can cover both roles without an else branch. Each variant repeats the shared
 * carpooler, place, time and onboarding fields and adds the amounts for its own role.
 */
package app.carpool.model

import java.time.OffsetDateTime

sealed interface PaymentInformation2 {

    val carpoolerName: String
    val carpoolerPictureUrl: String?
    val pickupDateTime: OffsetDateTime
    val dropoffDateTime: OffsetDateTime
    val pickup: PlaceInfo2
    val dropoff: PlaceInfo2
    val showEscOnboarding: Boolean

    /**
     * Amounts are held as strings, so nothing here does arithmetic on them; priceBeforeDiscount
     * may be null while priceToPay is always present.
     */
    data class Passenger(
        override val carpoolerName: String,
        override val carpoolerPictureUrl: String?,
        override val dropoff: PlaceInfo2,
        override val dropoffDateTime: OffsetDateTime,
        override val pickup: PlaceInfo2,
        override val pickupDateTime: OffsetDateTime,
        val priceBeforeDiscount: String?,
        val priceToPay: String,
        val isFreeTrip: Boolean,
        override val showEscOnboarding: Boolean
    ) : PaymentInformation2

    /**
     * Earnings are always present, while the incentive hint and reward are each nullable on their
     * own.
     */
    data class Driver(
        override val carpoolerName: String,
        override val carpoolerPictureUrl: String?,
        override val dropoff: PlaceInfo2,
        override val dropoffDateTime: OffsetDateTime,
        override val pickup: PlaceInfo2,
        override val pickupDateTime: OffsetDateTime,
        val incentiveHint: String?,
        val incentiveReward: IncentiveReward?,
        val earningAmount: String,
        override val showEscOnboarding: Boolean
    ) : PaymentInformation2
}
