package app.carpool4

/**
 * One proposal of a CarpoolPreferenceFormData: the text shown for it and the status it sets.
 */
data class ApiPreferenceItem(
    val title: String,
    val status: CarpoolPreferenceStatus,
)
