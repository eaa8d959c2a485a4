package app.ui

import app.ui.inputtext.InputTextUiModel
import text.TextResource

/** The brand step: the typed text, the matching brands, and the error or next step to show once. */
data class VehicleBrandUiState(
    val titleRes: TextResource,
    val inputUiModel: InputTextUiModel,
    val isLoading: Boolean = false,
    val brands: List<VehicleBrandUiModel>,
    val errorMessageRes: TextResource? = null,
    val navigation: VehicleNavigation? = null,
)
