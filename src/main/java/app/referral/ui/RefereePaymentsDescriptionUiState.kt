/*
 * Groups a title and description string with a list of RefereePayment entries.
 */
package app.referral.ui

data class RefereePaymentsDescriptionUiState(
    val title: String,
    val description: String,
    val payments: List<RefereePayment>
)
