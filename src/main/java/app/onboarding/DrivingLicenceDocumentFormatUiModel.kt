/*
 * Describes one licence document format by id, with icon and label given as resource ids; country
 * may be null.
 */
package app.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class DrivingLicenceDocumentFormatUiModel(
    val documentFormatId: String,
    val country: String?,
    @DrawableRes val iconResId: Int,
    @StringRes val labelResId: Int,
)
