/*
 * Holds a form title and its ordered list of ApiPreferenceItem proposals.
 */
package app.carpool4

data class CarpoolPreferenceFormData(
    val title: String,
    val proposals: List<ApiPreferenceItem>
)
