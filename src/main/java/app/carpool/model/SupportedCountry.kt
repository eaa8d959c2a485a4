/*
 * Pairs a country code and name with a dialing code stored as an integer.
 */
package app.carpool.model

data class SupportedCountry(
    val code: String,
    val name: String,
    val dialingCode: Int
)
