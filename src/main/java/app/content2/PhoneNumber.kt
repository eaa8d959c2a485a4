/*
 * Holds a phone number as country and user parts plus a formatted string.
 */
package app.content2

data class PhoneNumber(
    val countryCode: String,
    val countryNumber: Int,
    val userNumber: Long,
    val formattedNumber: String
)
