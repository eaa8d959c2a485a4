/*
 * Carries five text values for the choose-user-mode and onboarding-success steps. Each step has a
 * Pgr and a Drv variant, and there is an optional footer label. All five move through a Parcel as
 * strings in declaration order.
 */
package com.syleto.squirrel.common.model

import android.os.Parcel
import android.os.Parcelable

data class OnboardingInfo(
    val chooseUserModePgrDescription: String,
    val chooseUserModeDrvDescription: String,
    val chooseUserModeFooterLabel: String?,
    val onboardingSuccessPgrDescription: String,
    val onboardingSuccessDrvDescription: String
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * This write order is the read order in createFromParcel. Reordering either side would not
     * fail; it would quietly put strings into the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(chooseUserModePgrDescription)
            writeString(chooseUserModeDrvDescription)
            writeString(chooseUserModeFooterLabel)
            writeString(onboardingSuccessPgrDescription)
            writeString(onboardingSuccessDrvDescription)
        }
    }

    class Creator : Parcelable.Creator<OnboardingInfo> {
        /**
         * Only the third value, the footer label, may be null. A null read for any other position
         * makes !! throw NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) = OnboardingInfo(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<OnboardingInfo>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingInfo> = Creator()
    }
}
