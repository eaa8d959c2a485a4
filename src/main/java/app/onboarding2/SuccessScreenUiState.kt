/*
 * Display data for the success screen; title, subtitle and sponsorship may be null.
 */
package app.onboarding2

import text.TextResource

data class SuccessScreenUiState(
    val imageResId: Int,
    val title: String?,
    val subtitle: String?,
    val sponsorship: SponsorshipUiModel?,
    val ctaTitleRes: TextResource,
)
