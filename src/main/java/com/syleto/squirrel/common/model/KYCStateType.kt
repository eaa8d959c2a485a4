/*
 * Pairs a KYCState with a KYCType and carries the pair through a Parcel by writing each enum's
 * name, then rebuilding it with valueOf on read.
 */
package com.syleto.squirrel.common.model

import android.os.Parcel
import android.os.Parcelable

data class KYCStateType(val state: KYCState, val type: KYCType) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * State goes before type, the same order createFromParcel reads them in. If either side were
     * reordered, a state name would reach KYCType.valueOf and throw.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(state.name)
        dest.writeString(type.name)
    }

    class Creator : Parcelable.Creator<KYCStateType> {
        override fun createFromParcel(parcel: Parcel) =
            KYCStateType(KYCState.valueOf(parcel.readString()!!), KYCType.valueOf(parcel.readString()!!))

        override fun newArray(size: Int) = arrayOfNulls<KYCStateType>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KYCStateType> = Creator()
    }
}
