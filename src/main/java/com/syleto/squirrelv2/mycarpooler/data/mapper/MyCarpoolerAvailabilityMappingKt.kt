/*
 * Converts the availability network response into domain objects. The top-level mapper fans out to
 * the per-entry, payment and status mappers below, then passes the holiday mode end date through
 * unchanged.
 */
@file:JvmName("MyCarpoolerAvailabilityMappingKt")

package com.syleto.squirrelv2.mycarpooler.data.mapper

import com.syleto.squirrel.common.model.PaymentInformation
import com.syleto.squirrelv2.mycarpooler.data.MyCarpoolerAvailabilityJson
import com.syleto.squirrelv2.mycarpooler.data.MyCarpoolerAvailabilityResponse
import com.syleto.squirrelv2.mycarpooler.data.MyCarpoolerAvailabilityStatusResponse
import com.syleto.squirrelv2.mycarpooler.domain.MyCarpoolerAvailabilities
import com.syleto.squirrelv2.mycarpooler.domain.MyCarpoolerAvailabilitiesPaymentInfo
import com.syleto.squirrelv2.mycarpooler.domain.MyCarpoolerAvailability
import com.syleto.squirrelv2.mycarpooler.domain.MyCarpoolerAvailabilityStatus

/**
 * The constructor arguments are positional, so their order must match the parameter order of
 * MyCarpoolerAvailabilities.
 */
fun MyCarpoolerAvailabilityResponse.mapToMyCarpoolerAvailabilities() =
    MyCarpoolerAvailabilities(
        availabilities.map(MyCarpoolerAvailabilityJson::mapToMyCarpoolerAvailability),
        maxPricePaymentInformation.mapToMyCarpoolerAvailabilitiesPaymentInfo(),
        this.status.mapToMyCarpoolerAvailabilityStatus(),
        this.carpoolerHolidayModeEndDate
    )

/**
 * A null receiver yields null. When paymentMethod is null, brandName and lastFourDigits are null
 * while the price fields are still filled.
 */
fun PaymentInformation?.mapToMyCarpoolerAvailabilitiesPaymentInfo(): MyCarpoolerAvailabilitiesPaymentInfo? =
    this?.let {
        MyCarpoolerAvailabilitiesPaymentInfo(
            formattedPriceBeforeDiscount = this.payment.formattedPriceBeforeDiscount,
            isFreePayment = this.payment.isFree,
            formattedPriceToPay = this.payment.formattedPriceToPay,
            brandName = this.paymentMethod?.brandName,
            lastFourDigits = this.paymentMethod?.lastFourDigits,
            hasDiscount = this.payment.hasDiscount
        )
    }

/**
 * This is a straight positional copy of seven fields, with no conversion or validation.
 */
fun MyCarpoolerAvailabilityJson.mapToMyCarpoolerAvailability() = MyCarpoolerAvailability(
    this.tripRequestUuid,
    this.departureAddress,
    this.arrivalAddress,
    this.departureDatetime,
    this.pickupDatetime,
    this.passengerDistanceToPickup,
    this.driving
)

/**
 * The status's toString text must exactly match a constant name in MyCarpoolerAvailabilityStatus,
 * or valueOf throws IllegalArgumentException.
 */
fun MyCarpoolerAvailabilityStatusResponse.mapToMyCarpoolerAvailabilityStatus() =
    MyCarpoolerAvailabilityStatus.valueOf(this.toString())
