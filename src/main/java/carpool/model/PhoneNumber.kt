/*
 * Holds a phone number as a country code plus its formatted number text.
 */
package carpool.model

data class PhoneNumber(
    val countryCode: String,
    val formattedNumber: String,
)
