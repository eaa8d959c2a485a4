package com.syleto.squirrel.common.model

import android.os.Parcelable

import com.syleto.android.localdatetime.LocalDateTime

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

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
