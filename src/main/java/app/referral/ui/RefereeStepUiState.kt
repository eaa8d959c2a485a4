package app.referral.ui

import androidx.annotation.DrawableRes
import app.quickstart.resources.ColorRes

/**
 * UiState representing one step of the referee flow.
 */
data class RefereeStepUiState(
    @DrawableRes val iconResId: Int,
    val iconColorRes: ColorRes?,
    val title: String,
    val titleColorRes: ColorRes,
    val description: String?,
    val descriptionColorRes: ColorRes,
    val isCtaVisible: Boolean,
    val ctaTitle: String?,
    val onCtaClick: (() -> Unit)?,
    val ctaColorRes: ColorRes,
)
