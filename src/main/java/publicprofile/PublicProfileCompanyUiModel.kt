/*
 * Holds the icon, the name and the optional logo URL for PublicProfileCompany.
 */
package publicprofile

import androidx.annotation.DrawableRes

data class PublicProfileCompanyUiModel(
    @DrawableRes val iconResId: Int,
    val name: String,
    val logoUrl: String?,
)
