/*
 * Models a verifications section: a title over checks, each pairing a drawable id with title text.
 */
package app.publicprofile2

import androidx.annotation.DrawableRes
import text.TextResource

data class PublicProfileVerificationsUiModel(
    val titleRes: TextResource,
    val checks: List<Check>,
) {
    data class Check(
        @DrawableRes val imageResId: Int,
        val titleRes: TextResource,
    )
}
