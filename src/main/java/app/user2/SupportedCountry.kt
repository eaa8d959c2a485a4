/*
 * Pairs a country code with its numeric dialing code and a label.
 */
package app.user2

data class SupportedCountry(
    val code: String,
    val dialingCode: Int,
    val label: String
)
