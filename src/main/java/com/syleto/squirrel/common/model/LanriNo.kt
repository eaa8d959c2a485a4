/*
 * Models one trip entry as read from JSON, using Gson field names, and passed between Android
 * components as a Parcelable. Most derived values read either the first trip request or the trip
 * found inside roundTrip by tripUuid. The requests are ranked into one aggregate state. Any getter
 * that reads trip throws when roundTrip is null or lacks that trip. copy-based helpers keep only
 * constructor values, so quickStartPendingConfigurationPayment resets to null on each copy.
 */
package com.syleto.squirrel.common.model

import android.annotation.SuppressLint
import android.os.Parcelable
import common.coroutines.ApiMarker
import com.syleto.android.localdatetime.LocalDateTime
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class LanriNo(
    val id: String,
    val roundTrip: RoundTrip?,
    @SerializedName("trip_uuid")
    val tripUuid: String,
    @SerializedName("departure_datetime")
    val departureDateTime: LocalDateTime,
    val cancelled: Boolean,
    @SerializedName("requests_to_display")
    val tripRequests: List<TripRequest>?,
    private val driving: Boolean,
    @property:ApiMarker
    val numPendingRequests: Int?,
    @SerializedName("receiver_photos_to_display")
    val pendingRequestSentPhotosToDisplay: List<String>?,
    val departureZone: Zone?,
    val arrivalZone: Zone?
) : Parcelable, LineHolder {
    /**
     * Built from id by the initializer, so unparceling, which goes through the constructor,
     * rebuilds it rather than reading it from the parcel.
     */
    @IgnoredOnParcel
    val lanriNoId = LanriNoId(id)
    /**
     * Gson skips it because it is transient, and it is not written to the parcel. It is lost after
     * parceling or a copy, so set it again on the new instance.
     */
    @Transient
    @IgnoredOnParcel
    var quickStartPendingConfigurationPayment: Payment? = null

    /**
     * Reads trip, so this throws instead of returning false when the round trip is missing.
     */
    val shouldFetchActions: Boolean
        get() = trip.type != TripType.QUICKSTART_PENDING

    val isCommute: Boolean
        get() = roundTrip?.isCommute() ?: false

    fun withRoundTrip(roundTrip: RoundTrip): LanriNo {
        return copy(roundTrip = roundTrip
        )
    }

    fun withRequests(requests: List<TripRequest>): LanriNo {
        return copy(tripRequests = requests)
    }

    /**
     * Throws NullPointerException both when roundTrip is null and when getTrip finds nothing for
     * tripUuid.
     */
    val trip: Trip
        get() {
            val roundTrip = roundTrip
            return if (roundTrip != null) {
                roundTrip.getTrip(tripUuid)
            } else {
                null
            }
                ?: throw NullPointerException("Round trip not available")
        }
    val requests: List<TripRequest>
        get() = tripRequests ?: emptyList()
    /**
     * The first request's payment wins. The quick-start payment is used only when there are no
     * requests or the first request has a null payment.
     */
    val payment: Payment?
        get() {
            val firstRequest = requests.firstOrNull()
            return firstRequest?.payment ?: quickStartPendingConfigurationPayment
        }
    /**
     * The cancelled flag overrides everything. Otherwise the first state found, in the order LIVE,
     * ACCEPTED, COMPLETED, PENDING, CANCELLED, wins. For example, requests in states PENDING and
     * ACCEPTED give ACCEPTED. Only when no request matches do trip types decide, and reading trip
     * there may throw.
     */
    val tripRequestState: TripRequestState
        get() {
            if (cancelled) return TripRequestState.CANCELLED
            val requestStates = requests.map { it.state }
            return when {
                requestStates.contains(TripRequestState.LIVE) -> TripRequestState.LIVE
                requestStates.contains(TripRequestState.ACCEPTED) -> TripRequestState.ACCEPTED
                requestStates.contains(TripRequestState.COMPLETED) -> TripRequestState.COMPLETED
                requestStates.contains(TripRequestState.PENDING) -> TripRequestState.PENDING
                requestStates.contains(TripRequestState.CANCELLED) -> TripRequestState.CANCELLED
                trip.type == TripType.CUSTOM_TRIP -> { TripRequestState.CUSTOM_WAITING }
                trip.type == TripType.QUICKSTART_PENDING -> TripRequestState.PENDING
                else -> TripRequestState.WAITING
            }
        }
    /**
     * A null count counts as zero.
     */
    @ApiMarker
    val hasPendingRequestsSent: Boolean
        get() = (numPendingRequests ?: 0) > 0
    val hasConfirmedRequests: Boolean
        get() = getConfirmedRequests.any()
    val path: Path
        get() = trip.getPath()

    override fun departureDateTime(): LocalDateTime {
        return departureDateTime
    }

    @ApiMarker
    override fun lastLocationRequestUser(): User? {
        return requests.firstOrNull()?.passenger
    }

    @ApiMarker
    override fun lastLocationRequestUuid(): String? {
        return requests.firstOrNull()?.uuid
    }

    /**
     * Falls back to the trip path, which throws when the round trip is missing.
     */
    @ApiMarker
    override fun path(): Path? {
        return requests.firstOrNull()?.path() ?: trip.getPath()
    }

    override val pickupMeetingPoint: MeetingPoint?
        get() = requests.firstOrNull()?.pickupMeetingPoint

    override val dropoffMeetingPoint: MeetingPoint?
        get() = requests.firstOrNull()?.dropoffMeetingPoint

    override fun departureAddress(): Address {
        return trip.departureAddress
    }

    override fun arrivalAddress(): Address {
        return trip.arrivalAddress
    }

    override fun departureZone(): Zone? {
        return departureZone
    }

    override fun arrivalZone(): Zone? {
        return arrivalZone
    }

    val getLiveRequests: List<TripRequest>
        get() = requests.filter { it.state.isLive() }
    val confirmedRequests: List<TripRequest>
        get() = requests.filter { it.state.isConfirmed() }
    /**
     * Uses the same filter as confirmedRequests.
     */
    val getConfirmedRequests: List<TripRequest>
        get() = requests.filter { it.state.isConfirmed() }
    val getCancelledRequests: List<TripRequest>
        get() = requests.filter { it.state == TripRequestState.CANCELLED }
    val activeRequest: TripRequest?
        get() = requests.firstOrNull { it.state.isActive() }
    val hasLiveRequests: Boolean
        get() = getLiveRequests.any()
    val hasActiveRequests: Boolean
        get() = requests.any { it.state.isActive() }
    /**
     * True only when some request is active and the aggregate state counts as confirmed.
     */
    val hasConfirmedRequestToCancel: Boolean
        get() = hasActiveRequests && tripRequestState.isConfirmed()
    val hasCancelledRequests: Boolean
        get() = getCancelledRequests.any()
    /**
     * Empty string when there are no requests or the name is null.
     */
    val passengerName: String
        get() = requests.firstOrNull()?.passengerName ?: ""
    /**
     * Falls back to the trip departure time when there are no requests or the pickup time is null.
     */
    val pickupOrDepartureDateTime: LocalDateTime
        get() = requests.firstOrNull()?.pickupDateTime ?: departureDateTime()

    val isDriving: IsDriving
        get() = IsDriving(this.driving)
}
