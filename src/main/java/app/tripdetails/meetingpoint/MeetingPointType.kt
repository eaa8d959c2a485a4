/*
 * Meeting point kind that parcels itself as its enum name. valueOf on read throws if the name is
 * unknown.
 */
package app.tripdetails.meetingpoint

import android.os.Parcel
import android.os.Parcelable

enum class MeetingPointType : Parcelable {
  PICKUP, DROP_OFF;

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<MeetingPointType> {
    override fun createFromParcel(parcel: Parcel): MeetingPointType {
      return MeetingPointType.valueOf(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<MeetingPointType?> {
      return arrayOfNulls(size)
    }
  }
}
