/*
 * Pairs an option's label and text colour attribute with the callback run on selection.
 */
package carpool.details

import text.StringResource

data class OptionSelectionItemUiModel(
    val labelRes: StringResource,
    val textColorAttrResId: Int,
    val onSelection: () -> Unit
)
