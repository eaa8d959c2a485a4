/*
 * Holds one past carpooler's display data and edition flag, plus click, long-click and remove
 * callbacks that let a list item report user actions.
 */
package app.carpool.quickstart

internal data class CarpoolerUiModel(
    val id: String,
    val firstName: String,
    val picture: CarpoolerPicture,
    val editionMode: Boolean,
    val onCarpoolerClick: (CarpoolerUiModel) -> Unit,
    val onCarpoolerLongClick: () -> Unit,
    val onRemove: (String, String) -> Unit
) {
    override fun toString(): String =
        "QuickStartCarpoolerUiModel(id=$id, firstName=$firstName, picture=$picture, editionMode=$editionMode, onCarpoolerClick=$onCarpoolerClick, onCarpoolerLongClick=$onCarpoolerLongClick, onRemove=$onRemove)"
}
