package com.syleto.squirrel.common.model

import android.content.Intent
import com.syleto.squirrel.common.exception.LanriNoIdNullException
import logging.Logger
import android.os.Parcelable
import com.syleto.android.localdatetime.LocalDateTime
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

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
            _lanriNoId = this.lanriNo!!.id,
            requestUuid = this.uuid,
            departureAddress = this.lanriNo!!.departureAddress(),
            pickupMeetingPoint = this.requireLine.pickupMeetingPoint,
            pickupOrDepartureDateTime = if (drivingMode()) this.driverDepartureDatetime else this.pickupDateTime,
            dropoffMeetingPoint = this.requireLine.dropoffMeetingPoint,
            dropoffDateTime = this.route?.dropoffDateTime,
            arrivalAddress = this.lanriNo!!.arrivalAddress(),
            confirmedRequestsCount = this.lanriNo?.getConfirmedRequests?.size!!,
            payment = this.payment,
            state = this.tripSummaryState,
            cancelledReason = this.cancelledReason,
            receiverStatus = this.receiverStatus,
            userToDisplay = (if (drivingMode()) this.passenger else this.driver)!!,
            userComments = null,
            isLive = this.state == TripRequestState.LIVE,
            _isDriving = drivingMode(),
            allowRouteDirectionsDisplay = true,
            showCancelTripRequestButton = this.showCancelButton ||
                                    this.state.isConfirmed(),
            allowEditMeetingPoint = this.allowEditMeetingPoint(drivingMode),
            passengerPickUpDateTime = this.pickupDateTime,
            showEditPickUpMeetingPoint = this.showEditPickUp,
            showEditDropOffMeetingPoint = this.showEditDropOff,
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

/**
 * The answerRate, isTelbeLor and isIdentityVerified defaults are read from userToDisplay only
 * at construction, so copy(userToDisplay = other) keeps the old values unless they are passed too.
 */
@Parcelize
data class TripSummary(
    private val _lanriNoId: String,
    val requestUuid: String,
    override val departureAddress: Address,
    override val pickupMeetingPoint: MeetingPoint,
    override val pickupOrDepartureDateTime: LocalDateTime,
    override val dropoffMeetingPoint: MeetingPoint,
    override val dropoffDateTime: LocalDateTime?,
    override val arrivalAddress: Address,
    val confirmedRequestsCount: Int,
    val payment: Payment,
    val state: TripSummaryState,
    val cancelledReason: TripSummaryCancelledReason?,
    val receiverStatus: ReceiverStatus,
    val userToDisplay: User,
    val userComments: String?,
    val isLive: Boolean,
    private val _isDriving: Boolean,
    val allowRouteDirectionsDisplay: Boolean,
    val showCancelTripRequestButton: Boolean,
    val allowEditMeetingPoint: Boolean,
    val passengerPickUpDateTime: LocalDateTime,
    val showEditPickUpMeetingPoint: Boolean,
    val showEditDropOffMeetingPoint: Boolean,
    val route: Route,
    val answerRate: Int? = userToDisplay.answerRate,
    val isTelbeLor: Boolean = userToDisplay.telbeLor,
    val isIdentityVerified: Boolean = userToDisplay.isIdentityVerified
) : RouteSkeleton, Parcelable {

    /**
     * This is not written to the parcel. It is rebuilt from _lanriNoId each time the
     * constructor runs, including on unparcelling.
     */
    @IgnoredOnParcel
    val lanriNoId: LanriNoId = LanriNoId(_lanriNoId)

    /**
     * This is rebuilt from _isDriving on construction, so only the raw Boolean is parcelled.
     */
    @IgnoredOnParcel
    val isDriving: IsDriving = IsDriving(_isDriving)
}
