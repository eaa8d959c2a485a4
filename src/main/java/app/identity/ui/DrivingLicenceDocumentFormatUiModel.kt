/*
 * Display data for one driving licence format: its id, an optional country code, and icon and
 * label resources.
 */
package app.identity.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class DrivingLicenceDocumentFormatUiModel(
    val documentFormatId: String,
    val countryCode: String?,
    @DrawableRes val iconResId: Int,
    @StringRes val labelResId: Int,
)
