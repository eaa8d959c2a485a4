/*
 * Carries a trip request's meeting point, its photo location, a driving flag, a map theme resource
 * and a pickup or drop-off type across Parcel boundaries. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, because the parcel stores no
 * field names.
 */
package app.tripdetails.meetingpoint

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.syleto.squirrel.common.model.MeetingPoint

data class ChangeMeetingPointDataHolder(
  val requestUuid: String,
  val meetingPoint: MeetingPoint,
  val photoLocation: String?,
  val isDriving: Boolean,
  val mapThemeRes: Int,
  val type: MeetingPointType
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(requestUuid)
    meetingPoint.writeToParcel(dest, flags)
    dest.writeString(photoLocation)
    // The boolean is stored as an int, and createFromParcel reads any non-zero value as true.
    dest.writeInt(if (isDriving) 1 else 0)
    dest.writeInt(mapThemeRes)
    type.writeToParcel(dest, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<ChangeMeetingPointDataHolder> {
    override fun createFromParcel(parcel: Parcel): ChangeMeetingPointDataHolder {
      return ChangeMeetingPointDataHolder(
        parcel.readString()!!,
        parcelableCreator<MeetingPoint>().createFromParcel(parcel),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt(),
        MeetingPointType.CREATOR.createFromParcel(parcel)
      )
    }

    override fun newArray(size: Int): Array<ChangeMeetingPointDataHolder?> {
      return arrayOfNulls(size)
    }
  }
}
