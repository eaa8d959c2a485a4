/*
 * One preference entry: category, nullable status, texts and its form.
 */
package carpool.preferences

data class CarpoolPreferenceItem(
    val category: CarpoolCategory,
    val status: CarpoolStatus?,
    val title: String,
    val description: String,
    val form: CarpoolPreferenceForm,
)
