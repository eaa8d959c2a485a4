/*
 * Pairs a form title with its list of proposal items.
 */
package carpool.preferences

data class CarpoolPreferenceForm(
    val title: String,
    val proposals: List<CarpoolPreferenceItem2>
)
