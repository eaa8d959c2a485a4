/*
 * Pairs an icon resource id with a title and an optional description.
 */
package carpool.details

import text.TextResource

data class VehicleDetailsUiModel(
    val iconResId: Int,
    val titleRes: TextResource,
    val descriptionRes: TextResource?
)
