/*
 * Groups the options to show, with an optional title and an optional close label.
 */
package carpool.details

import text.StringResource

data class OptionSelectionUiState(
    val titleRes: StringResource?,
    val options: List<OptionSelectionItemUiModel>,
    val closeRes: StringResource?
)
