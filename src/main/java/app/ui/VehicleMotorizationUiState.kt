/*
 * Immutable state for a vehicle motorization type screen, with text held as TextResource values,
 * loading flags that default to false, and a click callback on each type row.
 */
package app.ui

import text.TextResource

data class VehicleMotorizationUiState(
    val errorMessageRes: TextResource? = null,
    val navigation: VehicleNavigation? = null,
    val topBarContextualActionLabelRes: TextResource,
    val isSkipInProgress: Boolean = false,
    val titleRes: TextResource,
    val isLoading: Boolean = false,
    val types: List<TypeUiModel>,
) {

    data class TypeUiModel(
        val nameRes: TextResource,
        val isLoading: Boolean = false,
        val onClick: () -> Unit,
    )
}
