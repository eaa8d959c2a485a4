/*
 * A phone number held as its parts and as display text.
 */
package app.carpool.model2

data class PhoneNumber2(
    val countryCode: String,
    val countryDialCode: Int,
    val number: Long,
    val formattedNumber: String,
)
