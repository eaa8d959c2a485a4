/*
 * Carries one sign-up legal notice flag, parcelled by hand as a single int that CREATOR reads
 * back.
 */
package app.signin

import android.os.Parcel
import android.os.Parcelable

/**
 * Presents legal notice in the context of a sign up step.
 */
data class LegalNoticeInfoUiModel(val isAcmeDataTransferMentioned: Boolean) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isAcmeDataTransferMentioned) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<LegalNoticeInfoUiModel> {
        override fun createFromParcel(parcel: Parcel): LegalNoticeInfoUiModel {
            // Any nonzero int reads as true, so the 1 or 0 written above round-trips.
            return LegalNoticeInfoUiModel(parcel.readInt() != 0)
        }

        override fun newArray(size: Int) = arrayOfNulls<LegalNoticeInfoUiModel>(size)
    }
}
