package app.carpool.ui

import android.os.Parcel
import android.os.Parcelable
import itinerary.model.ItineraryInfo

/**
 * Represents the UI state for carpoolers proximity information.
 *
 * This sealed interface extends [Parcelable] to allow passing state between components
 * and defines different states of carpooler proximity (carpoolers proximity, current carpooler,
 * or other carpooler).
 */
sealed interface CarpoolersProximityState : Parcelable {
    /**
     * Every variant parcels items and ctaLabel the same way; only the subclass, and so its
     * CREATOR, differs.
     */
    val items: List<ItineraryInfo>
    val ctaLabel: String

    /**
     * Represents the carpoolers proximity state.
     *
     * @property items List of itinerary information.
     * @property ctaLabel Call-to-action label for this state.
     */
    data class CarpoolersProximity(
        override val items: List<ItineraryInfo>,
        override val ctaLabel: String
    ) : CarpoolersProximityState {

        /**
         * Zero because no file descriptors are written.
         */
        override fun describeContents(): Int = 0

        /**
         * Layout is item count, then each item, then the label. For two items that is an int 2,
         * two parcelables, then one string.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(items.size)
            items.forEach { dest.writeParcelable(it, flags) }
            dest.writeString(ctaLabel)
        }

        /**
         * Named CREATOR because Parcelable lookup finds the creator through a static field of that
         * name.
         */
        companion object CREATOR : Parcelable.Creator<CarpoolersProximity> {
            /**
             * Reads must mirror writeToParcel's order exactly; a change on either side must be
             * matched on the other, in all three subclasses.
             */
            override fun createFromParcel(source: Parcel): CarpoolersProximity {
                val itemCount = source.readInt()
                val items = mutableListOf<ItineraryInfo?>()
                repeat(itemCount) {
                    // This class's loader is passed so the ItineraryInfo creator can be found
                    // while reading.
                    items.add(source.readParcelable(CarpoolersProximity::class.java.classLoader))
                }
                // The label is always written non-null, so a null here means a mismatched parcel
                // and throws.
                val ctaLabel = source.readString()!!
                @Suppress("UNCHECKED_CAST")
                return CarpoolersProximity(items as List<ItineraryInfo>, ctaLabel)
            }

            override fun newArray(size: Int): Array<CarpoolersProximity?> = arrayOfNulls(size)
        }
    }

    /**
     * Represents the current carpooler state.
     *
     * @property items List of carpooler itinerary information.
     * @property ctaLabel Call-to-action label for this state.
     */
    data class CurrentCarpooler(
        override val items: List<ItineraryInfo>,
        override val ctaLabel: String
    ) : CarpoolersProximityState {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(items.size)
            items.forEach { dest.writeParcelable(it, flags) }
            dest.writeString(ctaLabel)
        }

        companion object CREATOR : Parcelable.Creator<CurrentCarpooler> {
            override fun createFromParcel(source: Parcel): CurrentCarpooler {
                val itemCount = source.readInt()
                val items = mutableListOf<ItineraryInfo?>()
                repeat(itemCount) {
                    items.add(source.readParcelable(CurrentCarpooler::class.java.classLoader))
                }
                val ctaLabel = source.readString()!!
                @Suppress("UNCHECKED_CAST")
                return CurrentCarpooler(items as List<ItineraryInfo>, ctaLabel)
            }

            override fun newArray(size: Int): Array<CurrentCarpooler?> = arrayOfNulls(size)
        }
    }

    /**
     * Represents the other carpooler state.
     *
     * @property items List of other carpooler itinerary information.
     * @property ctaLabel Call-to-action label for this state.
     */
    data class OtherCarpooler(
        override val items: List<ItineraryInfo>,
        override val ctaLabel: String
    ) : CarpoolersProximityState {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(items.size)
            items.forEach { dest.writeParcelable(it, flags) }
            dest.writeString(ctaLabel)
        }

        companion object CREATOR : Parcelable.Creator<OtherCarpooler> {
            override fun createFromParcel(source: Parcel): OtherCarpooler {
                val itemCount = source.readInt()
                val items = mutableListOf<ItineraryInfo?>()
                repeat(itemCount) {
                    items.add(source.readParcelable(OtherCarpooler::class.java.classLoader))
                }
                val ctaLabel = source.readString()!!
                @Suppress("UNCHECKED_CAST")
                return OtherCarpooler(items as List<ItineraryInfo>, ctaLabel)
            }

            override fun newArray(size: Int): Array<OtherCarpooler?> = arrayOfNulls(size)
        }
    }
}
