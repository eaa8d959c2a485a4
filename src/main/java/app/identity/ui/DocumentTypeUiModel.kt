/*
 * Display data for a document type that implements Parcelable by hand: writeToParcel writes the
 * four fields in a fixed order and CREATOR reads them back in that same order, so both must change
 * together.
 */
package app.identity.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

data class DocumentTypeUiModel(
    val documentTypeId: String,
    @param:StringRes
    val labelResId: Int,
    val documentFormatId: String?,
    val countryCode: String?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(documentTypeId)
        dest.writeInt(labelResId)
        dest.writeString(documentFormatId)
        dest.writeString(countryCode)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentTypeUiModel> = object : Parcelable.Creator<DocumentTypeUiModel> {
            // documentTypeId must be non-null, so a null read here throws; the other two strings
            // may come back null.
            override fun createFromParcel(parcel: Parcel): DocumentTypeUiModel = DocumentTypeUiModel(
                documentTypeId = parcel.readString()!!,
                labelResId = parcel.readInt(),
                documentFormatId = parcel.readString(),
                countryCode = parcel.readString(),
            )

            override fun newArray(size: Int): Array<DocumentTypeUiModel?> = arrayOfNulls(size)
        }
    }
}
