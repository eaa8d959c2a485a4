/*
 * Parcelable user identity exposing an optional id.
 */
package app.consent

import android.os.Parcelable

interface UserAuth : Parcelable {
    val id: String?
}
