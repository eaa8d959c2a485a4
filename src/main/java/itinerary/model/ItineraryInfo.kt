/*
 * Defines two kinds of itinerary info item that can be put in a Parcel: a tip with an optional
 * title and description, and a headline with an Int resource id and its text. Because the
 * interface is sealed, a when over these two is exhaustive. Each writes its fields in declaration
 * order, and its CREATOR reads them back in that same order, so the two sides must change
 * together.
 */
package itinerary.model

import android.os.Parcel
import android.os.Parcelable

sealed interface ItineraryInfo : Parcelable {
    data class Tip(val title: String?, val description: String?) : ItineraryInfo {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Title is written before description, and createFromParcel reads them in this order; a
         * null value comes back as null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(description)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Tip> = object : Parcelable.Creator<Tip> {
                override fun createFromParcel(source: Parcel): Tip = Tip(source.readString(), source.readString())

                override fun newArray(size: Int): Array<Tip?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Headline(val imgResId: Int, val text: String) : ItineraryInfo {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(imgResId)
            dest.writeString(text)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Headline> = object : Parcelable.Creator<Headline> {
                // The !! holds because writeToParcel always writes a non-null text; a parcel
                // without that string here would throw.
                override fun createFromParcel(source: Parcel): Headline = Headline(source.readInt(), source.readString()!!)

                override fun newArray(size: Int): Array<Headline?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
