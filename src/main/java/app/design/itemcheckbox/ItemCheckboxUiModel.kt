/*
 * Holds the text, current status and change callback that one checkbox list row displays.
 */
package app.design.itemcheckbox

data class ItemCheckboxUiModel(
    val title: String,
    val description: String,
    val status: Status,
    val onCheckedChange: (Boolean) -> Unit,
) {
    enum class Status {
        CHECKED, UNCHECKED, LOADING
    }
}
