/*
 * Value type for a suggested company: its id, display name and optional logo URL.
 */
package company2

data class CompanySuggestion(
    val id: String,
    val displayName: String,
    val logoUrl: String?,
)
