package carpool.preferences

/**
 * One proposal of a CarpoolPreferenceForm: the text shown for it and the status it sets.
 */
data class CarpoolPreferenceItem2(
    val title: String,
    val status: CarpoolStatus,
)
