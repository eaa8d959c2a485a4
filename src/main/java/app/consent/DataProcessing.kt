/*
 * Parcelable data processing entry with a fixed id and editable texts.
 */
package app.consent

import android.os.Parcelable

interface DataProcessing : Parcelable {
    val id: String
    var name: String
    var description: String
    var descriptionLegal: String
}
