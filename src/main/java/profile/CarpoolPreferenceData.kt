/*
 * Pairs one preference category with its status and a readable description.
 */
package profile

data class CarpoolPreferenceData(
    val category: PreferenceCategory,
    val status: PreferenceStatus,
    val description: String,
)
