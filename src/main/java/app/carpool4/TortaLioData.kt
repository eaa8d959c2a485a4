/*
 * Pairs a title with the ordered list of carpool preference items it groups.
 */
package app.carpool4

data class TortaLioData(
    val title: String,
    val preferences: List<CarpoolPreferenceItemData>
)
