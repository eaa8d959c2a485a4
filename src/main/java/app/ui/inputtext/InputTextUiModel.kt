/*
 * Bundles a text input's value, change and clear callbacks, placeholder, and optional icon, error
 * flag and caption.
 */
package app.ui.inputtext

import text.TextResource

data class InputTextUiModel(
    val value: String,
    val onValueChange: (String) -> Unit,
    val onClear: () -> Unit,
    val placeHolderRes: TextResource,
    val iconResId: Int? = null,
    val isError: Boolean = false,
    val captionRes: TextResource? = null,
)
