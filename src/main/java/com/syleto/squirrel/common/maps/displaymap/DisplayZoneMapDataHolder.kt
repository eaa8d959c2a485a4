/*
 * Carries a start zone and an end zone between screens as a Parcelable. writeToParcel writes the
 * start zone then the end zone, and CREATOR reads them back in that same order, so changing either
 * order alone would swap the zones on arrival. equals and hashCode both use the two zones.
 */
package com.syleto.squirrel.common.maps.displaymap

import android.os.Parcel
import android.os.Parcelable
import com.syleto.squirrel.common.model.Zone

class DisplayZoneMapDataHolder(val startZone: Zone, val endZone: Zone) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DisplayZoneMapDataHolder> {
            override fun createFromParcel(parcel: Parcel): DisplayZoneMapDataHolder {
                return DisplayZoneMapDataHolder(
                    startZone = Zone.CREATOR.createFromParcel(parcel),
                    endZone = Zone.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<DisplayZoneMapDataHolder?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayZoneMapDataHolder) return false

        if (startZone != other.startZone) return false
        // Order matters: holders with start and end swapped are not equal.
        if (endZone != other.endZone) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startZone.hashCode()
        // With a start hash of 2 and an end hash of 3 this gives 31 * 2 + 3 = 65, while swapping
        // them gives 96.
        result = 31 * result + endZone.hashCode()
        return result
    }

    override fun toString(): String {
        return "DisplayZoneMapDataHolder(startZone=$startZone, endZone=$endZone)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        startZone.writeToParcel(dest, flags)
        endZone.writeToParcel(dest, flags)
    }
}
