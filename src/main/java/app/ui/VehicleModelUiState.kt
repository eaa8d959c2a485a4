package app.ui

import app.ui.inputtext.InputTextUiModel
import text.TextResource

/** The model step: the typed text, the matching models, and the error or next step to show once. */
data class VehicleModelUiState(
    val title: TextResource,
    val input: InputTextUiModel,
    val models: List<VehicleModelUiModel>,
    val isLoading: Boolean = false,
    val validationError: TextResource? = null,
    val navigation: VehicleNavigation? = null,
)

/** One model row; isLoading while its selection is sent. */
data class VehicleModelUiModel(
    val id: String,
    val name: String,
    val isLoading: Boolean = false,
    val onClick: () -> Unit,
)
