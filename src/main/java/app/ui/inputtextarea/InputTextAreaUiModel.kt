/*
 * Bundles the text area's value, change callback, placeholder, error flag and optional caption.
 */
package app.ui.inputtextarea

data class InputTextAreaUiModel(
    val value: String,
    val onValueChange: (String) -> Unit,
    val placeHolder: String,
    val isError: Boolean,
    val caption: String?,
)
