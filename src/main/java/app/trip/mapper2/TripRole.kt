/*
 * Parcels a trip role by its constant name and rebuilds it with valueOf, so an unknown name
 * throws, and a null string fails at the non-null assertion.
 */
package app.trip.mapper2

import android.os.Parcel
import android.os.Parcelable

enum class TripRole(private val isDriving: Boolean) : Parcelable {
    /**
     * Only AS_DRIVER reports driving.
     */
    ONE_SHOT(false), AS_DRIVER(true), AS_PASSENGER(false);

    fun isDriving() = isDriving

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class TripRoleCreator : Parcelable.Creator<TripRole> {
        override fun createFromParcel(parcel: Parcel): TripRole = TripRole.valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<TripRole?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TripRole> = TripRoleCreator()
    }
}
