/*
 * Pairs a ready-to-display title string with a plain description string.
 */
package app.referral.ui

data class RefereeCompletedUiState(
    val title: String,
    val description: String,
)
