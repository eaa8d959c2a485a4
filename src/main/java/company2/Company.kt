/*
 * Value type pairing a company's display name with an optional logo URL.
 */
package company2

data class Company(
    val displayName: String,
    val logoUrl: String?,
) {
    override fun toString(): String = "Company(displayName=$displayName, logoUrl=$logoUrl)"
}
