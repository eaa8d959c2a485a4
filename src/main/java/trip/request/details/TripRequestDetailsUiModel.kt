/*
 * Holds the data needed to display one trip request and carries it between Android components as a
 * Parcelable. Derived properties turn the driving flag and the sealed request state into drawable
 * and string resource ids. Two methods format the pickup or departure time using a Context.
 * writeToParcel and the companion CREATOR must walk the fields in the same order because the
 * parcel carries no field names. The nested Carpooler is written inline, while the state goes
 * through writeParcelable, so the subclass's own CREATOR rebuilds it.
 */
package trip.request.details

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateFormat
import app.format.formatLocalDateTime
import app.quickstart.common.ExtraResourceIds
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.MeetingPoint
import com.syleto.squirrel.common.model.Payment
import com.syleto.squirrel.common.model.PhoneNumber
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.LanriNoId
import triprequest.TripRequestDrawables
import triprequest.TripRequestStrings

/**
 * As a data class, equals and hashCode cover every constructor property. That relies on Carpooler
 * and ConfirmedState defining value equality, while the singleton states compare by identity.
 */
data class TripRequestDetailsUiModel(
    val arrivalAddress: Address,
    val cancelledReasonThemeRes: Int?,
    val carpooler: TripRequestDetailsUiModel.Carpooler,
    val companyName: String?,
    val departureAddress: Address,
    val dropoffDateTime: LocalDateTime?,
    val dropoffMeetingPoint: MeetingPoint,
    val fallbackRoute: Route,
    val isDriving: Boolean,
    val isIdentityVerified: Boolean,
    val isTelbeLor: Boolean,
    val payment: Payment,
    val pickupMeetingPoint: MeetingPoint,
    val pickupOrDepartureDateTime: LocalDateTime,
    val showCancelTripRequestButton: Boolean,
    val showEditDropoff: Boolean,
    val showEditPickup: Boolean,
    val state: TripRequestDetailsUiModel.TripRequestState,
    val lanriNoId: LanriNoId,
    val tripRequestUuid: String,
    val userComments: String?
) : Parcelable {

    /**
     * Chooses the icon from isDriving, the same flag that roleStringRes and roleDescriptionRes
     * switch on, so the icon, role name and description always agree.
     */
    val roleIconRes: Int
        get() = if (isDriving) TripRequestDrawables.drivingIcon else TripRequestDrawables.passengerIcon

    /**
     * Accepted and confirmed requests both count as accepted. Because of the else branch, a new
     * state subclass would silently fall to false here without a compile error, unlike in
     * stateStringRes.
     */
    val isAccepted: Boolean
        get() = when (state) {
            is TripRequestDetailsUiModel.TripRequestState.AcceptedState,
            is TripRequestDetailsUiModel.TripRequestState.ConfirmedState -> true
            else -> false
        }

    /**
     * Only a confirmed state carries a count, and every other state reports 0. So 0 on its own
     * does not separate a confirmed state holding 0 from an unconfirmed one.
     */
    val confirmedRequestsCount: Int
        get() = when (state) {
            is TripRequestDetailsUiModel.TripRequestState.ConfirmedState -> state.confirmedRequestsCount
            else -> 0
        }

    /**
     * The when has no else, so it must stay exhaustive over the sealed states. The singleton
     * states match by equality, while ConfirmedState, which has instances, matches by type check.
     */
    val stateStringRes: Int
        get() = when (state) {
            TripRequestDetailsUiModel.TripRequestState.AcceptedState -> TripRequestStrings.stateAccepted
            TripRequestDetailsUiModel.TripRequestState.CancelledState -> TripRequestStrings.stateCancelled
            is TripRequestDetailsUiModel.TripRequestState.ConfirmedState -> TripRequestStrings.stateConfirmed
            TripRequestDetailsUiModel.TripRequestState.ExpiredState -> TripRequestStrings.stateExpired
            TripRequestDetailsUiModel.TripRequestState.PendingState -> TripRequestStrings.statePending
        }

    val roleStringRes: Int
        get() = if (isDriving) ExtraResourceIds.drivingRole else ExtraResourceIds.passengerRole

    val roleDescriptionRes: Int
        get() = if (isDriving) ExtraResourceIds.drivingRoleDescription else ExtraResourceIds.passengerRoleDescription

    /**
     * Formats the same pickupOrDepartureDateTime value that formatPickupTime shows as a bare time,
     * through the app's formatLocalDateTime helper.
     */
    fun formatPickupOrDepartureDate(context: Context): String =
        pickupOrDepartureDateTime.formatLocalDateTime(context, false)

    /**
     * Uses the context's time format, so the result follows the user's 12- or 24-hour setting; for
     * example, 14:05 shows as 2:05 PM under a 12-hour setting.
     */
    fun formatPickupTime(context: Context): String =
        DateFormat.getTimeFormat(context).format(pickupOrDepartureDateTime.toDate())

    /**
     * The write order here is the read order in CREATOR.createFromParcel. Adding, removing or
     * reordering a field on one side only shifts every later read and yields wrong values or a
     * crash.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(arrivalAddress, flags)
        // presence flag first, then the value when there is one
        if (cancelledReasonThemeRes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cancelledReasonThemeRes)
        }
        // Written inline rather than with writeParcelable, so no class name precedes it. The
        // reader must therefore call Carpooler.CREATOR directly at this exact position.
        carpooler.writeToParcel(parcel, flags)
        parcel.writeString(companyName)
        parcel.writeParcelable(departureAddress, flags)
        // dropoffDateTime may be null: writeParcelable records the null, and readParcelable
        // returns null. That is why the reader leaves out !! for this field alone among the
        // Parcelables.
        parcel.writeParcelable(dropoffDateTime, flags)
        parcel.writeParcelable(dropoffMeetingPoint, flags)
        parcel.writeParcelable(fallbackRoute, flags)
        // Booleans are written as the int 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (isDriving) 1 else 0)
        parcel.writeInt(if (isIdentityVerified) 1 else 0)
        parcel.writeInt(if (isTelbeLor) 1 else 0)
        parcel.writeParcelable(payment, flags)
        parcel.writeParcelable(pickupMeetingPoint, flags)
        parcel.writeParcelable(pickupOrDepartureDateTime, flags)
        parcel.writeInt(if (showCancelTripRequestButton) 1 else 0)
        parcel.writeInt(if (showEditDropoff) 1 else 0)
        parcel.writeInt(if (showEditPickup) 1 else 0)
        // Written with writeParcelable so the concrete state class name is recorded. On reading,
        // that name selects the matching subclass's CREATOR.
        parcel.writeParcelable(state, flags)
        parcel.writeParcelable(lanriNoId, flags)
        // tripRequestUuid is non-null and read back with !!, whereas userComments and companyName
        // may be null, which writeString accepts.
        parcel.writeString(tripRequestUuid)
        parcel.writeString(userComments)
    }

    /**
     * 0 means no special contents, such as file descriptors, are flattened into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each state subclass parcels itself and has its own CREATOR, while the base class has none.
     * readParcelable finds the right reader from the subclass name that writeParcelable stored.
     */
    sealed class TripRequestState : Parcelable {

        /**
         * A singleton, so value equality is identity, and unparceling returns this same instance
         * rather than a new object.
         */
        object AcceptedState : TripRequestDetailsUiModel.TripRequestState() {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The 1 is a placeholder that carries no meaning. The matching createFromParcel
                // reads and drops it, so writer and reader consume the same amount of data.
                parcel.writeInt(1)
            }

            override fun describeContents(): Int {
                return 0
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<TripRequestDetailsUiModel.TripRequestState.AcceptedState> {

                override fun createFromParcel(parcel: Parcel): TripRequestDetailsUiModel.TripRequestState.AcceptedState {
                    parcel.readInt()
                    return TripRequestDetailsUiModel.TripRequestState.AcceptedState
                }

                override fun newArray(size: Int): Array<TripRequestDetailsUiModel.TripRequestState.AcceptedState?> = arrayOfNulls(size)
            }
        }

        /**
         * Parcels the same way as AcceptedState: a placeholder int is written, then read and
         * dropped, and the singleton is returned.
         */
        object CancelledState : TripRequestDetailsUiModel.TripRequestState() {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            override fun describeContents(): Int {
                return 0
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<TripRequestDetailsUiModel.TripRequestState.CancelledState> {

                override fun createFromParcel(parcel: Parcel): TripRequestDetailsUiModel.TripRequestState.CancelledState {
                    parcel.readInt()
                    return TripRequestDetailsUiModel.TripRequestState.CancelledState
                }

                override fun newArray(size: Int): Array<TripRequestDetailsUiModel.TripRequestState.CancelledState?> = arrayOfNulls(size)
            }
        }

        /**
         * Unlike the other states it carries data, so it is a class with per-instance equality.
         * The count is the whole payload written to the parcel.
         */
        class ConfirmedState(val confirmedRequestsCount: Int) : TripRequestDetailsUiModel.TripRequestState() {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(confirmedRequestsCount)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Two confirmed states are equal when their counts match. This keeps the enclosing
             * model's equality meaningful after a parcel round trip creates a new instance.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is TripRequestDetailsUiModel.TripRequestState.ConfirmedState) return false

                if (confirmedRequestsCount != other.confirmedRequestsCount) return false

                return true
            }

            /**
             * Uses the count itself as the hash, so a count of 3 hashes to 3, which stays
             * consistent with equals comparing only the count.
             */
            override fun hashCode(): Int {
                return confirmedRequestsCount
            }

            override fun toString(): String {
                return "Confirmed(confirmedRequestsCount=$confirmedRequestsCount)"
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<TripRequestDetailsUiModel.TripRequestState.ConfirmedState> {

                    override fun createFromParcel(parcel: Parcel): TripRequestDetailsUiModel.TripRequestState.ConfirmedState {
                        // Reads back the single int written by writeToParcel; no placeholder is
                        // involved for this state.
                        return TripRequestDetailsUiModel.TripRequestState.ConfirmedState(parcel.readInt())
                    }

                    override fun newArray(size: Int): Array<TripRequestDetailsUiModel.TripRequestState.ConfirmedState?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Same placeholder scheme as AcceptedState and CancelledState.
         */
        object PendingState : TripRequestDetailsUiModel.TripRequestState() {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            override fun describeContents(): Int {
                return 0
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<TripRequestDetailsUiModel.TripRequestState.PendingState> {

                override fun createFromParcel(parcel: Parcel): TripRequestDetailsUiModel.TripRequestState.PendingState {
                    parcel.readInt()
                    return TripRequestDetailsUiModel.TripRequestState.PendingState
                }

                override fun newArray(size: Int): Array<TripRequestDetailsUiModel.TripRequestState.PendingState?> = arrayOfNulls(size)
            }
        }

        /**
         * Same placeholder scheme as the other singleton states.
         */
        object ExpiredState : TripRequestDetailsUiModel.TripRequestState() {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            override fun describeContents(): Int {
                return 0
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<TripRequestDetailsUiModel.TripRequestState.ExpiredState> {

                override fun createFromParcel(parcel: Parcel): TripRequestDetailsUiModel.TripRequestState.ExpiredState {
                    parcel.readInt()
                    return TripRequestDetailsUiModel.TripRequestState.ExpiredState
                }

                override fun newArray(size: Int): Array<TripRequestDetailsUiModel.TripRequestState.ExpiredState?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Describes the other party to the request and is parceled inline by the enclosing model. Its
     * hand-written equals, hashCode and toString cover all nine properties.
     */
    class Carpooler(
        val uuid: String,
        val firstName: String,
        val photoLocation: String?,
        val chatEnabled: Boolean,
        val phoneNumber: PhoneNumber?,
        val hasPhoneNumber: Boolean,
        val isDriving: Boolean,
        val isTelbeLor: Boolean,
        val isIdentityVerified: Boolean
    ) : Parcelable {

        /**
         * Field order here must match the argument order in createFromParcel below, and any change
         * on one side has to be mirrored on the other.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(uuid)
            parcel.writeString(firstName)
            parcel.writeString(photoLocation)
            parcel.writeInt(if (chatEnabled) 1 else 0)
            // phoneNumber may be null whatever hasPhoneNumber says; both values are sent, and a
            // null phone number is restored as null.
            parcel.writeParcelable(phoneNumber, flags)
            parcel.writeInt(if (hasPhoneNumber) 1 else 0)
            parcel.writeInt(if (isDriving) 1 else 0)
            parcel.writeInt(if (isTelbeLor) 1 else 0)
            parcel.writeInt(if (isIdentityVerified) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TripRequestDetailsUiModel.Carpooler> {
                override fun createFromParcel(parcel: Parcel): TripRequestDetailsUiModel.Carpooler {
                    // uuid and firstName are non-null properties, so !! makes a null string read
                    // from the parcel throw a NullPointerException at once.
                    return TripRequestDetailsUiModel.Carpooler(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readParcelable<PhoneNumber>(TripRequestDetailsUiModel.Carpooler::class.java.classLoader),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<TripRequestDetailsUiModel.Carpooler?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Checks every property in turn, so two carpoolers are equal only when all nine match,
         * with nullable fields compared through ==.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Carpooler) return false

            if (uuid != other.uuid) return false
            if (firstName != other.firstName) return false
            if (photoLocation != other.photoLocation) return false
            if (chatEnabled != other.chatEnabled) return false
            if (phoneNumber != other.phoneNumber) return false
            if (hasPhoneNumber != other.hasPhoneNumber) return false
            if (isDriving != other.isDriving) return false
            if (isTelbeLor != other.isTelbeLor) return false
            if (isIdentityVerified != other.isIdentityVerified) return false

            return true
        }

        /**
         * Each step multiplies the running value by 31 and adds the next field's hash, with a null
         * field adding 0; Int overflow simply wraps. It uses exactly the fields equals compares,
         * so equal carpoolers always hash alike.
         */
        override fun hashCode(): Int {
            var result = uuid.hashCode()
            result = 31 * result + firstName.hashCode()
            result = 31 * result + (photoLocation?.hashCode() ?: 0)
            result = 31 * result + chatEnabled.hashCode()
            result = 31 * result + (phoneNumber?.hashCode() ?: 0)
            result = 31 * result + hasPhoneNumber.hashCode()
            result = 31 * result + isDriving.hashCode()
            result = 31 * result + isTelbeLor.hashCode()
            result = 31 * result + isIdentityVerified.hashCode()
            return result
        }

        override fun toString(): String {
            return "Carpooler(uuid=$uuid, firstName=$firstName, photoLocation=$photoLocation, chatEnabled=$chatEnabled, phoneNumber=$phoneNumber, hasPhoneNumber=$hasPhoneNumber, isDriving=$isDriving, isTelbeLor=$isTelbeLor, isIdentityVerified=$isIdentityVerified)"
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TripRequestDetailsUiModel> {

            // Kotlin evaluates these arguments left to right, and that order is the parcel order.
            // For cancelledReasonThemeRes, the first int is the presence flag: 0 gives null and
            // reads nothing more; otherwise the next int is the value, so reading 1 then 42 yields
            // 42. Every Parcelable field except dropoffDateTime is forced with !!, so a null in
            // any of them throws.
            override fun createFromParcel(parcel: Parcel): TripRequestDetailsUiModel {
                return TripRequestDetailsUiModel(
                    parcel.readParcelable<Address>(TripRequestDetailsUiModel::class.java.classLoader)!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    TripRequestDetailsUiModel.Carpooler.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readParcelable<Address>(TripRequestDetailsUiModel::class.java.classLoader)!!,
                    parcel.readParcelable<LocalDateTime>(TripRequestDetailsUiModel::class.java.classLoader),
                    parcel.readParcelable<MeetingPoint>(TripRequestDetailsUiModel::class.java.classLoader)!!,
                    parcel.readParcelable<Route>(TripRequestDetailsUiModel::class.java.classLoader)!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readParcelable<Payment>(TripRequestDetailsUiModel::class.java.classLoader)!!,
                    parcel.readParcelable<MeetingPoint>(TripRequestDetailsUiModel::class.java.classLoader)!!,
                    parcel.readParcelable<LocalDateTime>(TripRequestDetailsUiModel::class.java.classLoader)!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readParcelable<TripRequestDetailsUiModel.TripRequestState>(TripRequestDetailsUiModel::class.java.classLoader)!!,
                    parcel.readParcelable<LanriNoId>(TripRequestDetailsUiModel::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TripRequestDetailsUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
