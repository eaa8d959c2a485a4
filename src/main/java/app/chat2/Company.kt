/*
 * Holds a company's display name and an optional logo URL, which may be null.
 */
package app.chat2

data class Company(
    val displayName: String,
    val logoUrl: String?,
)
