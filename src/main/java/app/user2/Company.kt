/*
 * Immutable company record whose logo URL is optional and may be null.
 */
package app.user2

data class Company(
    val displayName: String,
    val logoUrl: String?,
    val id: String,
)
