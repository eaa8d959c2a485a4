/*
 * Holds the icon and title text for one carpool preference row on a public profile.
 */
package app.publicprofile2

import design.iteminfo.Icon
import text.TextResource

data class PublicProfileCarpoolPreferenceItemUiModel(
    val icon: Icon,
    val titleRes: TextResource,
)
