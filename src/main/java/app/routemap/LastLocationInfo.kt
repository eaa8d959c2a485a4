/*
 * Carries a location request id and an optional carpooler photo location across Android parcels,
 * writing and reading the two strings in the same fixed order.
 */
package app.routemap

import android.os.Parcel
import android.os.Parcelable

data class LastLocationInfo(
    val lastLocationRequestUuid: String,
    val lastLocationRequestCarpoolerPhotoLocation: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(lastLocationRequestUuid)
            writeString(lastLocationRequestCarpoolerPhotoLocation)
        }
    }

    companion object CREATOR : Parcelable.Creator<LastLocationInfo> {
        override fun createFromParcel(parcel: Parcel): LastLocationInfo {
            // Reads back in write order; the id must be non-null or the !! throws
            // NullPointerException.
            return LastLocationInfo(parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<LastLocationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
