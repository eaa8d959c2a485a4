/*
 * Holds a company's display name and an optional logo URL.
 */
package carpool.model

data class Company(
    val displayName: String,
    val logoUrl: String?,
)
