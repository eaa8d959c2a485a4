/*
 * Combines a drawable resource ID and a StringResource primary label with already-resolved strings
 * for the other text.
 */
package app.referral.ui

import androidx.annotation.DrawableRes
import text.StringResource

data class ReferralSuccessUiState(
    @DrawableRes val imageResId: Int,
    val title: String,
    val description: String,
    val primaryCtaTitleRes: StringResource,
    val secondaryCtaTitle: String
)
