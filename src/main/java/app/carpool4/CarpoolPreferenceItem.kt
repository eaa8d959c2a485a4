/*
 * Describes one preference: its category, a status that may be null, texts, and form data.
 */
package app.carpool4

data class CarpoolPreferenceItemData(
    val category: CarpoolCategory,
    val status: CarpoolPreferenceStatus?,
    val title: String,
    val description: String,
    val form: CarpoolPreferenceFormData
)
