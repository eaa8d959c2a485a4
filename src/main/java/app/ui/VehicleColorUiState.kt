package app.ui

import text.TextResource

/** The colour step: the colours offered, and the error or next step to show once. */
data class VehicleColorUiState(
    val title: TextResource,
    val colors: List<VehicleColorUiModel>,
    val isLoading: Boolean = false,
    val error: TextResource? = null,
    val navigationStep: VehicleNavigation? = null,
)

/** One colour row, drawn with its hex colour; isLoading while its selection is sent. */
data class VehicleColorUiModel(
    val hexCode: String,
    val name: String,
    val isLoading: Boolean = false,
    val onClick: () -> Unit,
)
