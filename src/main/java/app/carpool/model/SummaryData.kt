/*
 * Gathers one trip's carpooler, places, times, prices, incentive and payment mode into a single
 * flat record.
 */
package app.carpool.model

import java.time.OffsetDateTime

/**
 * Unlike PaymentInformation2, one class serves both roles, with the role in a field;
 * priceBeforeDiscount is required, while discountedPrice and mode may be null.
 */
data class SummaryData(
    val carpoolerId: String,
    val carpoolerName: String,
    val carpoolerPictureUrl: String?,
    val carpoolerRole: UserRole,
    val dropoff: PlaceInfo2,
    val dropoffDateTime: OffsetDateTime,
    val pickup: PlaceInfo2,
    val pickupDateTime: OffsetDateTime,
    val incentiveHint: String?,
    val incentiveReward: IncentiveRewardData?,
    val priceBeforeDiscount: String,
    val discountedPrice: String?,
    val mode: PaymentMethod2?,
    val showEscOnboarding: Boolean
)
