/*
 * Bundles one snapshot of profile state: an optional error, a pending navigation, a loading flag
 * and optional content.
 */
package app.publicprofile2

import text.TextResource

data class PublicProfileUiState(
    val errorMessageRes: TextResource? = null,
    val onErrorDismiss: () -> Unit,
    val navigation: PublicProfileNavigation? = null,
    val isLoading: Boolean = false,
    val content: Content? = null
) {
    /**
     * Only dailyProfile is non-null.
     */
    data class Content(
        val dailyProfile: PublicProfileDailyUiModel,
        val contact: PublicProfileContactUiModel?,
        val verifications: PublicProfileVerificationsUiModel?,
        val details: PublicProfileDetailsUiModel?,
        val blaBlaCarProfile: PublicProfileStatsUiModel?,
        val additionalInfosRes: List<TextResource>?,
    )
}
