package app.referral.ui

/**
 * UiState representing what to show for a "Pending ESC" referee.
 */
data class RefereePendingEscUiState(
    val title: String,
    val ctaTitle: String?,
    val paymentsDescription: RefereePaymentsDescriptionUiState,
    val steps: List<RefereeStepUiState>,
)
