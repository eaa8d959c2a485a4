/*
 * Lets Parcelize store a nullable JSONObject as a flag, 0 for null or 1 then its JSON text; create
 * must read in the same order write writes.
 */
package app.parcel

import android.os.Parcel
import kotlinx.parcelize.Parceler
import org.json.JSONObject

object JsonParcelSerializer : Parceler<JSONObject?> {
    override fun create(parcel: Parcel): JSONObject? {
        return when (parcel.readInt()) {
            0 -> { // Null JSONObject was written
                null
            }
            1 -> {
                JSONObject(parcel.readString() ?: "")
            }
            else -> {
                // Flags other than 0 or 1 are rejected.
                throw IllegalArgumentException("Invalid flag.")
            }
        }
    }

    override fun JSONObject?.write(parcel: Parcel, flags: Int) {
        if (this == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(this.toString())
        }
    }
}
