/*
 * Pairs a title string with a RefereeDescription value rather than plain description text.
 */
package app.referral.ui

data class RefereeExpiredUiState(
    val title: String,
    val description: RefereeDescription
)
