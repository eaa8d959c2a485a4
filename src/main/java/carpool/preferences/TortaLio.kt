/*
 * Groups a title with a list of carpool preference items.
 */
package carpool.preferences

data class TortaLio(
    val title: String,
    val preferences: List<CarpoolPreferenceItem>
)
