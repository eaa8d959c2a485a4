package com.syleto.squirrel.common.model

import android.content.Intent
import com.syleto.squirrel.common.exception.LanriNoIdNullException
import logging.Logger

/**
 * Built from the first request only, and null when the instance has no requests. That request's
 * lanriNo must still be set.
 */
fun LanriNo.toTripSummary() = this.requests.firstOrNull()?.toTripSummary(this.isDriving)

/**
 * A given isDriving overrides the instance's mode. Throws NullPointerException if lanriNo or
 * its confirmed request list is null. It also throws if the shown user is null: the passenger when
 * driving, else the driver.
 */
fun TripRequest.toTripSummary(isDriving: IsDriving?): TripSummary {
    val drivingMode = isDriving ?: this.lanriNo!!.isDriving
    return TripSummary(
            lanriNoId = this.lanriNo!!.id,
            tripRequestId = this.uuid,
            departureAddress = this.lanriNo!!.departureAddress(),
            startMeetingPoint = this.requireLine.pickupMeetingPoint,
            departureDate = if (drivingMode()) this.driverDepartureDatetime else this.pickupDateTime,
            endMeetingPoint = this.requireLine.dropoffMeetingPoint,
            arrivalDate = this.route?.dropoffDateTime,
            arrivalAddress = this.lanriNo!!.arrivalAddress(),
            passengerCount = this.lanriNo?.getConfirmedRequests?.size!!,
            payment = this.payment,
            state = this.getTripSummaryState(),
            cancellationReason = this.cancelledReason,
            receiverStatus = this.receiverStatus,
            user = (if (drivingMode()) this.passenger else this.driver)!!,
            acceptingMode = null,
            isLive = this.state == TripRequestState.LIVE,
            isDriving = drivingMode(),
            isTripRequestSummary = true,
            canShowDropOffDateTime = this.showCancelButton ||
                                    this.state.isConfirmed(),
            canUpdateMeetingPoint = this.allowEditMeetingPoint(drivingMode),
            originalLanriNoStartDate = this.pickupDateTime,
            canUpdatePickUp = this.showEditPickUp,
            canUpdateDropOff = this.showEditDropOff,
            route = this.requireRoute()
    )
}

/**
 * A missing extra throws instead of silently reading false.
 */
fun Intent.getIsDrivingExtra(): IsDriving = when {
    this.hasExtra("extra_is_driving") -> IsDriving(this.getBooleanExtra("extra_is_driving", false))
    else -> throw NullPointerException("IsDriving extra not found")
}

/**
 * A missing id throws LanriNoIdNullException.
 */
fun Intent.getLanriNoIdExtra() = this.getStringExtra("extra_trip_instance_id")
        ?.let { LanriNoId(it) }
        ?: throw LanriNoIdNullException()

/**
 * A missing value logs an error and falls back to an empty string.
 */
fun Intent.getPaymentModeNameForAnalyticsExtra() =
        this.getStringExtra("extra_payment_mode_name_for_analytics")
                ?: "".apply { Logger.error("The EXTRA_PAYMENT_MODE_NAME_FOR_ANALYTICS is null") }

/**
 * The key must match the literal in getIsDrivingExtra.
 */
fun Intent.putIsDrivingExtra(isDriving: IsDriving) {
    this.putExtra("extra_is_driving", isDriving())
}

fun Intent.putLanriNoIdExtra(lanriNoId: LanriNoId) {
    this.putExtra(
            "extra_trip_instance_id",
            lanriNoId.value
    )
}

/**
 * Null is stored as an empty string, so the getter cannot tell null from empty and does not log.
 */
fun Intent.putPaymentModeNameForAnalyticsExtra(paymentModeNameForAnalyticsExtra: String?) {
    this.putExtra(
            "extra_payment_mode_name_for_analytics",
            paymentModeNameForAnalyticsExtra.orEmpty()
    )
}
