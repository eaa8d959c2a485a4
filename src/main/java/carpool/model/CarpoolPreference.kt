/*
 * Pairs a preference category with its status and a description text.
 */
package carpool.model

data class CarpoolPreference(
    val category: PreferenceCategory,
    val status: PreferenceStatus,
    val description: String,
)
