/*
 * Parcels IsDriving as an Int, writing 1 for true and 0 for false.
 */
package com.syleto.squirrel.common.model

import android.os.Parcel
import kotlinx.parcelize.Parceler

object IsDrivingParceler : Parceler<IsDriving> {
    override fun create(parcel: Parcel): IsDriving {
        // Only 1 reads as true; any other value, such as 2, reads as false.
        return IsDriving(parcel.readInt() == 1)
    }

    override fun IsDriving.write(parcel: Parcel, flags: Int) {
        parcel.writeInt(let { if (it()) 1 else 0 })
    }
}
