package app.referral.ui

/** What a pending referee sees: a title, a description and the button to organise a trip. */
data class RefereePendingNormalUiState(
    val title: String,
    val description: String,
    val buttonText: String,
)
