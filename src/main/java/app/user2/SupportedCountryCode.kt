/*
 * Holds a country code with its dialing code; equality compares both fields.
 */
package app.user2

data class SupportedCountryCode(
    val code: String,
    val dialingCode: Int
)
