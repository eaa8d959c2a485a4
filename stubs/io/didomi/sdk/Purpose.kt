/* Stand-in for the consent SDK's io.didomi.sdk.Purpose model: its id and its IAB id (the master configuration
   lists purposes with both; the app's copy of the SDK maps IAB purpose ids through them), its texts, whether it
   is a special feature, the legal bases its vendors ask for it (consent, legitimate interest, essential: set by
   the copy's VendorPurposeMapper / VendorPurposeIndex) and the preferences category it is listed under. A
   DataProcessing, so the copy's lists and dialogs take it like the other data processings. */
package io.didomi.sdk

import android.os.Parcel
import android.os.Parcelable
import app.consent.DataProcessing
import io.didomi.sdk.purpose.common.model.PurposeCategory

class Purpose(
    override val id: String = "",
    val iabId: String? = null,
    val key: String = "",
    override var name: String = "",
    override var description: String = "",
    descriptionLegal: String? = null,
    val isSpecial: Boolean = false,
    val isVendorDisclosed: Boolean = false,
    /** Whether a vendor asks consent for it. */
    var consent: Boolean = false,
) : DataProcessing {

    override var descriptionLegal: String = descriptionLegal ?: ""

    /** Whether a vendor relies on legitimate interest for it. */
    var legitimateInterest: Boolean = false

    /** Whether it is essential (the configuration's essential purposes): no choice is asked for it. */
    var isEssential: Boolean = false

    /** The same flag under the name VendorPurposeMapper sets (a vendor lists it as essential). */
    var essential: Boolean
        get() = isEssential
        @JvmName("markEssential") set(value) {
            isEssential = value
        }

    /** The preferences category it is listed under, if any. */
    var category: PurposeCategory? = null

    val isSpecialFeature: Boolean
        get() = isSpecial

    val isConsentNotEssential: Boolean
        get() = consent && !isEssential

    val isLegitimateInterestNotEssential: Boolean
        get() = legitimateInterest && !isEssential

    val isLegitimateInterestOnly: Boolean
        get() = legitimateInterest && !consent

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(iabId)
        dest.writeString(key)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(descriptionLegal)
        dest.writeInt(if (isSpecial) 1 else 0)
        dest.writeInt(if (isVendorDisclosed) 1 else 0)
        dest.writeInt(if (consent) 1 else 0)
        dest.writeInt(if (legitimateInterest) 1 else 0)
        dest.writeInt(if (isEssential) 1 else 0)
        dest.writeParcelable(category, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Purpose> = object : Parcelable.Creator<Purpose> {
            override fun createFromParcel(source: Parcel): Purpose = Purpose(
                id = source.readString() ?: "",
                iabId = source.readString(),
                key = source.readString() ?: "",
                name = source.readString() ?: "",
                description = source.readString() ?: "",
                descriptionLegal = source.readString(),
                isSpecial = source.readInt() == 1,
                isVendorDisclosed = source.readInt() == 1,
                consent = source.readInt() == 1,
            ).apply {
                legitimateInterest = source.readInt() == 1
                isEssential = source.readInt() == 1
                @Suppress("DEPRECATION")
                category = source.readParcelable(PurposeCategory::class.java.classLoader)
            }

            override fun newArray(size: Int): Array<Purpose?> = arrayOfNulls(size)
        }
    }
}
