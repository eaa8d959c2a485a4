/*
 * Pairs a supported country code with the phone number kept as a raw string.
 */
package app.user2

data class PhoneNumber(
    val countryCode: SupportedCountryCode,
    val rawPhoneNumber: String
)
