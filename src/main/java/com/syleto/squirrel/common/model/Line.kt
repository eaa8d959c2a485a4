/*
 * Models a line as an optional uuid plus pickup and dropoff meeting points. Gson maps the two
 * points to the JSON keys pickup and dropoff. In parcel form, the uuid string is followed by each
 * meeting point's own parcel data, which is read back through the MeetingPoint CREATOR obtained
 * with parcelableCreator.
 */
package com.syleto.squirrel.common.model

import kotlinx.parcelize.parcelableCreator

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class Line(
    val uuid: String?,
    @field:SerializedName("pickup")
    val pickupMeetingPoint: MeetingPoint,
    @field:SerializedName("dropoff")
    val dropoffMeetingPoint: MeetingPoint
) : Parcelable {

    class Creator : Parcelable.Creator<Line> {
        override fun createFromParcel(parcel: Parcel): Line {
            return Line(
                parcel.readString(),
                parcelableCreator<MeetingPoint>().createFromParcel(parcel),
                parcelableCreator<MeetingPoint>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Line?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Line> = Creator()

        @JvmStatic
        fun create(
            pickup: MeetingPoint,
            dropoff: MeetingPoint
        ): Line {
            // create always passes an empty string, never null, as the uuid.
            val uuid = ""
            return Line(uuid, pickup, dropoff)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must match the read order in createFromParcel: uuid, pickup, dropoff. The points are written
     * inline with their own writeToParcel rather than writeParcelable, so no class name precedes
     * them and the reader calls the creator directly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        pickupMeetingPoint.writeToParcel(dest, flags)
        dropoffMeetingPoint.writeToParcel(dest, flags)
    }
}
