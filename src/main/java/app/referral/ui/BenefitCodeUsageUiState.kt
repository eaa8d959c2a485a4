/*
 * Holds the title string resource, whether the submit button is enabled, and an optional submit
 * callback.
 */
package app.referral.ui

import androidx.annotation.StringRes

data class BenefitCodeUsageUiState(
    @StringRes val titleResId: Int,
    val isSubmissionButtonEnabled: Boolean,
    val onSubmission: (() -> Unit)?
)
