/*
 * Holds a company's display name and an optional logo URL.
 */
package app.carpool.model2

data class Company(
    val displayName: String,
    val logoUrl: String?,
)
