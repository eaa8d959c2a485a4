/*
 * Turns the fixed-availability response into its domain model by converting the status and passing
 * both trip fields through as they are.
 */
@file:JvmName("MyCarpoolerFixAvailabilityMappingKt")

package com.syleto.squirrelv2.mycarpooler.data.mapper

import com.syleto.squirrelv2.mycarpooler.data.MyCarpoolerFixAvailabilityResponse
import com.syleto.squirrelv2.mycarpooler.data.MyCarpoolerFixAvailabilityStatusResponse
import com.syleto.squirrelv2.mycarpooler.domain.MyCarpoolerFixAvailability
import com.syleto.squirrelv2.mycarpooler.domain.MyCarpoolerFixAvailabilityStatus

fun MyCarpoolerFixAvailabilityResponse.mapToMyCarpoolerFixAvailability() =
    MyCarpoolerFixAvailability(
        this.status.mapToMyCarpoolerFixAvailabilityStatus(),
        this.departureTrip,
        this.returnTrip
    )

/**
 * This works only if the response status's toString equals a MyCarpoolerFixAvailabilityStatus
 * constant name; otherwise valueOf throws IllegalArgumentException.
 */
fun MyCarpoolerFixAvailabilityStatusResponse.mapToMyCarpoolerFixAvailabilityStatus() =
    MyCarpoolerFixAvailabilityStatus.valueOf(this.toString())
