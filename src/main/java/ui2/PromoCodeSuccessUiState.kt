package ui2

import app.ui.button.ButtonUiModel

/** The promo-code success screen: the banner's title and description, and its one button. */
data class PromoCodeSuccessUiState(
    val title: String,
    val description: String,
    val primaryButton: ButtonUiModel,
)
