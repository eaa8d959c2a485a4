/*
 * Holds a stats section's title text, image resource and two information entries, each an optional
 * title and value text pair.
 */
package app.publicprofile2

import text.TextResource

data class PublicProfileStatsUiModel(
    val titleRes: TextResource,
    val experience: Information?,
    val rating: Information?,
    val imageResId: Int,
) {

    /**
     * Replaces the data class's default string with a fixed label, followed by the four fields in
     * declaration order.
     */
    override fun toString(): String =
        "PublicProfileBlaBlaCarUiModel(titleRes=$titleRes, experience=$experience, rating=$rating, imageResId=$imageResId)"

    data class Information(
        val titleRes: TextResource,
        val valueRes: TextResource,
    )
}
