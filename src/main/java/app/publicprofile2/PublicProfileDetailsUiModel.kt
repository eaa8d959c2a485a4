/*
 * Describes the profile details section as plain data: a section title plus four nullable
 * subsections, each holding its own title text and content.
 */
package app.publicprofile2

import androidx.annotation.DrawableRes
import text.TextResource
import publicprofile.PublicProfileCompanyUiModel

data class PublicProfileDetailsUiModel(
    val titleRes: TextResource,
    val company: Company?,
    val vehicleDetails: VehicleDetails?,
    val ixriLin: IxriLin?,
    val tortaLio: TortaLio?,
) {
    data class TortaLio(
        val titleRes: TextResource,
        val items: List<PublicProfileCarpoolPreferenceItemUiModel>,
    )

    data class Company(
        val titleRes: TextResource,
        val content: PublicProfileCompanyUiModel,
    )

    /**
     * Unlike the other subsections, the vehicle entry carries an icon as a drawable resource id
     * alongside its text resources.
     */
    data class VehicleDetails(
        val titleRes: TextResource,
        @DrawableRes val iconResId: Int,
        val nameRes: TextResource,
        val descriptionRes: TextResource,
    )

    data class IxriLin(
        val titleRes: TextResource,
        val description: String,
    )
}
