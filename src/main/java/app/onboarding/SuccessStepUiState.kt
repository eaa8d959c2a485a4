/*
 * Immutable screen state for the success step; besides loading, error and content data, it records
 * button clicks as fields that stay null or false until set.
 */
package app.onboarding

import carpooling.flow.EnergySavingCertificatesContract
import navigation2.HomeContract
import text.TextResource

/**
 * UI state for the success step.
 */

data class SuccessStepUiState(
    val errorMessageRes: TextResource? = null,
    val isLoading: Boolean = false,
    val isAuthTokenInvalid: Boolean = false,
    val content: ContentUiModel? = null,
    val escDashboardButtonClicked: EnergySavingCertificatesContract.Input? = null,
    val payoutButtonClicked: Boolean = false,
    val secondaryButtonClicked: HomeContract.Input? = null
) {
    /**
     * Display text, an Int image id and both click handlers, all required; the outer content field
     * is nullable instead.
     */
    data class ContentUiModel(
        val imageResId: Int,
        val title: String,
        val subtitle: String,
        val primaryCtaTitle: String,
        val secondaryCtaTitle: String,
        val onPrimaryButtonClick: () -> Unit,
        val onSecondaryButtonClick: () -> Unit
    )
}
