package com.syleto.squirrel.common.model

import json.JsonName

import android.os.Parcel
import android.os.Parcelable

import com.syleto.android.localdatetime.LocalDateTime

data class TripRequest(
    val uuid: String,
    val passengerUuid: String,
    val driverUuid: String,
    val passengerCount: Int,
    val state: TripRequestState,
    @JsonName("pickup_datetime")
    val pickupDateTime: LocalDateTime,
    @JsonName("dropoff_datetime")
    val dropoffDatetime: LocalDateTime,
    @JsonName("seen_datetime")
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
    @JsonName("show_edit_pickup")
    val showEditPickUp: Boolean,
    @JsonName("show_edit_dropoff")
    val showEditDropOff: Boolean,
    val messageId: String?
) : Parcelable, LineHolder {

    /**
     * Computed once at construction from carpooler. copy() rebuilds the object, so withState and
     * similar copies get fresh values.
     */
    val isTelbeLor = carpooler?.telbeLor ?: false

    val isIdentityVerified = carpooler?.isIdentityVerified ?: false
    fun withState(state: TripRequestState) = copy(state = state)

    /**
     * messageId defaults to null, so omitting it clears any existing messageId on the copy.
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
     * True only while the request is PENDING and the caller is driving.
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
     * Throws if line is null; use it only after a line has been attached.
     */
    val requireLine: Line
        get() = line!!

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

    /**
     * A TripRequest never has zones; both zone methods always return null.
     */
    override fun departureZone(): Zone? = null

    override fun arrivalZone(): Zone? = null

    override fun path(): Path? = lanriNo?.path

    override val dropoffMeetingPoint: MeetingPoint?
        get() = line?.dropoffMeetingPoint

    override val pickupMeetingPoint: MeetingPoint?
        get() = line?.pickupMeetingPoint

    fun isSeen() = seenDateTime != null

    /**
     * Throws if passenger is null.
     */
    override fun lastLocationRequestUser(): User = passenger!!

    override fun lastLocationRequestUuid(): String = uuid

    override fun describeContents() = 0

    /**
     * Field order here must match createFromParcel exactly. Each nullable child is preceded by an
     * int flag (0 = absent, 1 = present), and enums are written by name, so renaming a constant
     * breaks reading of older parcels.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(passengerUuid)
        dest.writeString(driverUuid)
        dest.writeInt(passengerCount)
        dest.writeString(state.name)
        dest.writeParcelable(pickupDateTime, flags)
        dest.writeParcelable(dropoffDatetime, flags)
        // writeParcelable accepts null, so the nullable seenDateTime needs no presence flag; it is
        // read back without !!.
        dest.writeParcelable(seenDateTime, flags)
        dest.writeParcelable(driverDepartureDatetime, flags)
        dest.writeParcelable(passengerDepartureDatetime, flags)
        payment.writeToParcel(dest, flags)
        dest.writeString(lineUuid)
        // Booleans are stored as ints, 1 for true and 0 for false, and read back as != 0.
        dest.writeInt(if (showCancelButton) 1 else 0)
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
        // writeString accepts null, so messageId needs no presence flag.
        dest.writeString(messageId)
    }

    class Creator : Parcelable.Creator<TripRequest> {
        /**
         * Reads fields in the same order writeToParcel wrote them. valueOf throws if a stored enum
         * name no longer exists, and the !! reads throw if a required value came back null.
         */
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
            else LanriNo.CREATOR.createFromParcel(source),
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
