/*
 * Models a trip request that Gson fills from JSON, with a few snake_case keys mapped through
 * SerializedName, and that Android can pass between components through hand-written Parcelable
 * code. The raw data holds uuids for passenger, driver and line, and hydrateTripRequest looks
 * these up and returns a copy with the User and Line objects and a LanriNo filled in. Several
 * accessors (departureAddress, requireLine, lastLocationRequestUser, requireRoute) use !! and so
 * expect a hydrated request. writeToParcel and Creator.createFromParcel must handle the fields in
 * the same order, with the same 0/1 presence markers. displayPriority turns the state into a
 * numeric rank for display.
 */
package com.syleto.squirrel.common.model

import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.syleto.android.localdatetime.LocalDateTime
import logging.Logger

/**
 * As a LineHolder, addresses and path come from lanriNo and meeting points from line, while both
 * zones are always null.
 */
data class TripRequest(
    val uuid: String,
    val passengerUuid: String,
    val driverUuid: String,
    val passengerCount: Int,
    val state: TripRequestState,
    @SerializedName("pickup_datetime")
    val pickupDateTime: LocalDateTime,
    @SerializedName("dropoff_datetime")
    val dropoffDatetime: LocalDateTime,
    @SerializedName("seen_datetime")
    val seenDateTime: LocalDateTime?,
    val driverDepartureDatetime: LocalDateTime,
    val passengerDepartureDatetime: LocalDateTime,
    val payment: Payment,
    val lineUuid: String,
    val showCancelButton: Boolean,
    val line: Line?,
    val driver: User?,
    val passenger: User?,
    val lanriNo: LanriNo?,
    val route: Route?,
    val completedStatus: CompletedStatus?,
    val receiverStatus: ReceiverStatus,
    val cancelledReason: TripSummaryCancelledReason?,
    @SerializedName("show_edit_pickup")
    val showEditPickUp: Boolean,
    @SerializedName("show_edit_dropoff")
    val showEditDropOff: Boolean,
    val messageId: String?
) : Parcelable, LineHolder {

    /**
     * Computed once at construction through the carpooler getter below, and false when that getter
     * returns null. copy() builds a new instance, so the value is recomputed after withState or
     * hydration.
     */
    val isTelbeLor = carpooler?.telbeLor ?: false

    val isIdentityVerified = carpooler?.isIdentityVerified ?: false
    fun withState(state: TripRequestState) = copy(state = state)

    /**
     * All five values are replaced together. messageId defaults to null, so a caller that omits it
     * clears the current value; hydrateTripRequest passes the existing one through.
     */
    fun withPassengerDriverAndLineAndLanriNo(
        passenger: User,
        driver: User,
        line: Line,
        lanriNo: LanriNo,
        messageId: String? = null
    ) =
        copy(
            passenger = passenger,
            driver = driver,
            line = line,
            lanriNo = lanriNo,
            messageId = messageId
        )

    /**
     * The && short-circuits, so for any state other than PENDING (e.g. ACCEPTED) the result is
     * false and isDriving is never invoked.
     */
    fun allowEditMeetingPoint(isDriving: IsDriving) =
        state == TripRequestState.PENDING && isDriving()

    // The other participant: the passenger when driving (or with no trip instance), else the driver.
    val carpooler: User?
        get() =
            if (lanriNo == null || lanriNo.isDriving()) {
                passenger
            } else {
                driver
            }

    /**
     * Throws NullPointerException while line is still null, i.e. before hydration.
     */
    val requireLine: Line
        get() = line!!

    /**
     * Empty string rather than null when the driver is not set; passengerName below behaves the
     * same way.
     */
    val driverName: String
        get() = driver?.firstName ?: ""

    val passengerName: String
        get() = passenger?.firstName ?: ""

    override fun departureDateTime(): LocalDateTime = pickupDateTime

    /**
     * Throws if lanriNo is null; the same applies to arrivalAddress.
     */
    override fun departureAddress(): Address = lanriNo!!.departureAddress()

    override fun arrivalAddress(): Address = lanriNo!!.arrivalAddress()

    override fun departureZone(): Zone? = null

    override fun arrivalZone(): Zone? = null

    /**
     * Unlike the address methods above, this returns null instead of throwing when lanriNo is
     * missing.
     */
    override fun path(): Path? = lanriNo?.path

    override val dropoffMeetingPoint: MeetingPoint?
        get() = line?.dropoffMeetingPoint

    override val pickupMeetingPoint: MeetingPoint?
        get() = line?.pickupMeetingPoint

    fun isSeen() = seenDateTime != null

    /**
     * Throws if passenger is null, whichever participant is currently driving.
     */
    override fun lastLocationRequestUser(): User = passenger!!

    override fun lastLocationRequestUuid(): String = uuid

    override fun describeContents() = 0

    /**
     * The write order is the parcel format: createFromParcel reads values back in exactly this
     * sequence, so adding, removing or moving a field means changing both places. Enums are
     * written by name and read with valueOf, which throws for an unknown name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(passengerUuid)
        dest.writeString(driverUuid)
        dest.writeInt(passengerCount)
        dest.writeString(state.name)
        dest.writeParcelable(pickupDateTime, flags)
        dest.writeParcelable(dropoffDatetime, flags)
        // seenDateTime may be null. writeParcelable records the null and readParcelable returns
        // null, so this field needs no presence marker and is read without !!.
        dest.writeParcelable(seenDateTime, flags)
        dest.writeParcelable(driverDepartureDatetime, flags)
        dest.writeParcelable(passengerDepartureDatetime, flags)
        // Payment writes itself inline with no presence marker, so it must be non-null and is read
        // back with Payment.CREATOR at this same position.
        payment.writeToParcel(dest, flags)
        dest.writeString(lineUuid)
        dest.writeInt(if (showCancelButton) 1 else 0)
        // Each nullable object gets a 1 or 0 prefix first. The reader checks that int before
        // calling the matching CREATOR, so a skipped prefix would shift every later read.
        if (line == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            line.writeToParcel(dest, flags)
        }
        if (driver == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            driver.writeToParcel(dest, flags)
        }
        if (passenger == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            passenger.writeToParcel(dest, flags)
        }
        if (lanriNo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lanriNo.writeToParcel(dest, flags)
        }
        if (route == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            route.writeToParcel(dest, flags)
        }
        if (completedStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(completedStatus.name)
        }
        dest.writeString(receiverStatus.name)
        if (cancelledReason == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(cancelledReason.name)
        }
        dest.writeInt(if (showEditPickUp) 1 else 0)
        dest.writeInt(if (showEditDropOff) 1 else 0)
        // writeString accepts null here, and the reader matches it with readString without !!.
        dest.writeString(messageId)
    }

    /**
     * The !! calls throw if a required string or parcelable was written as null, so the parcel
     * must come from writeToParcel above.
     */
    class Creator : Parcelable.Creator<TripRequest> {
        override fun createFromParcel(source: Parcel): TripRequest = TripRequest(
            uuid = source.readString()!!,
            passengerUuid = source.readString()!!,
            driverUuid = source.readString()!!,
            passengerCount = source.readInt(),
            state = TripRequestState.valueOf(source.readString()!!),
            pickupDateTime = source.readParcelable<LocalDateTime>(TripRequest::class.java.getClassLoader())!!,
            dropoffDatetime = source.readParcelable<LocalDateTime>(TripRequest::class.java.getClassLoader())!!,
            seenDateTime = source.readParcelable<LocalDateTime>(TripRequest::class.java.getClassLoader()),
            driverDepartureDatetime = source.readParcelable<LocalDateTime>(TripRequest::class.java.getClassLoader())!!,
            passengerDepartureDatetime = source.readParcelable<LocalDateTime>(TripRequest::class.java.getClassLoader())!!,
            payment = Payment.CREATOR.createFromParcel(source),
            lineUuid = source.readString()!!,
            showCancelButton = source.readInt() != 0,
            line = if (source.readInt() == 0) null
            else Line.CREATOR.createFromParcel(source),
            driver = if (source.readInt() == 0) null
            else User.CREATOR.createFromParcel(source),
            passenger = if (source.readInt() == 0) null
            else User.CREATOR.createFromParcel(source),
            lanriNo = if (source.readInt() == 0) null
            else parcelableCreator<LanriNo>().createFromParcel(source),
            route = if (source.readInt() == 0) null
            else Route.CREATOR.createFromParcel(source),
            completedStatus =
                if (source.readInt() == 0) null
                else CompletedStatus.valueOf(source.readString()!!),
            receiverStatus = ReceiverStatus.valueOf(source.readString()!!),
            cancelledReason =
                if (source.readInt() == 0) null
                else TripSummaryCancelledReason.valueOf(source.readString()!!),
            showEditPickUp = source.readInt() != 0,
            showEditDropOff = source.readInt() != 0,
            messageId = source.readString()
        )

        override fun newArray(size: Int): Array<TripRequest?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripRequest> = Creator()
    }
}

/**
 * Maps the state to a rank from 1 to 9, with COMPLETED split by completedStatus. For example,
 * COMPLETED with PENDING_VALIDATION gives 4, between VALID (3) and INVALID (5). COMPLETED with a
 * null completedStatus gives 9, the same rank as CUSTOM_WAITING.
 */
fun TripRequest.displayPriority(): Int {
    // The receiver here is the state, but completedStatus still resolves to the enclosing
    // TripRequest's field.
    fun TripRequestState.priority(): Int = when (this) {
        TripRequestState.LIVE -> 1
        TripRequestState.ACCEPTED -> 2
        TripRequestState.PENDING -> 7
        TripRequestState.COMPLETED -> when (completedStatus) {
            CompletedStatus.VALID -> 3
            CompletedStatus.PENDING_VALIDATION -> 4
            CompletedStatus.INVALID -> 5
            else -> 9
        }
        TripRequestState.CANCELLED -> 6
        TripRequestState.WAITING -> 8
        TripRequestState.CUSTOM_WAITING -> 9
    }
    return state.priority()
}

/**
 *  This method will hydrate the current TripRequest with associated User (driver or passenger),
 *  Line and LanriNo.
 */
fun TripRequest.hydrateTripRequest(
        lanriNo: LanriNo?,
        users: List<User>?,
        lines: List<Line>?
): TripRequest? {
    // firstOrNull takes the first match if several users share a uuid. A null list yields null,
    // which then fails the check below.
    val passenger = users?.firstOrNull { it.uuid == passengerUuid }
    val driver = users?.firstOrNull { it.uuid == driverUuid }
    val line = lines?.firstOrNull { it.uuid == lineUuid }

    // All four must be present. A request missing any one of them is logged and dropped as null
    // rather than returned partly hydrated.
    return if (passenger != null && driver != null && line != null && lanriNo != null) {
        withPassengerDriverAndLineAndLanriNo(passenger, driver, line, lanriNo, messageId)
    } else {
        Logger.warn("Trip request %s has no associated line, driver or passenger. Ignoring it.", uuid)
        return null
    }
}

fun TripRequest.requireRoute(): Route {
    // An existing route wins. Otherwise lanriNo must be set or this throws. The route time is
    // the driver departure when driving, else the pickup time.
    return route ?: lanriNo!!
            .let { if (it.isDriving()) driverDepartureDatetime else pickupDateTime }
            .let {
                // requireLine throws if line is null. departureAddress and arrivalAddress rely on
                // lanriNo, which the !! above has already checked.
                Route.create(
                        departureAddress(),
                        arrivalAddress(),
                        requireLine.pickupMeetingPoint,
                        requireLine.dropoffMeetingPoint,
                        it
                )
            }
}
