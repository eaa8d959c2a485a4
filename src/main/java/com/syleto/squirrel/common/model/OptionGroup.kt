/*
 * Groups a list of Option values under an int title. In parcel form it is the title, then the
 * option count, then each option written as a Serializable.
 */
package com.syleto.squirrel.common.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

@SuppressLint("ParcelCreator")
data class OptionGroup(val groupTitle: Int, val options: List<Option>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(groupTitle)
        dest.writeInt(options.size)

        // Each option goes through Java serialization, so Option must be Serializable at runtime.
        // The count written just before tells the reader how many objects to take.
        options.forEach { dest.writeSerializable(it) }
    }

    class Creator : Parcelable.Creator<OptionGroup> {
        override fun createFromParcel(parcel: Parcel): OptionGroup {
            val title = parcel.readInt()
            val optionsLength = parcel.readInt()

            val options = ArrayList<Option>(optionsLength)
            for (i in 0 until optionsLength) {
                // The cast throws ClassCastException if the stream holds another type. An empty
                // list writes a count of 0, so this loop runs zero times.
                val option = parcel.readSerializable() as Option
                options.add(option)
            }

            return OptionGroup(title, options)
        }

        override fun newArray(size: Int) = arrayOfNulls<OptionGroup>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OptionGroup> = Creator()
    }
}
