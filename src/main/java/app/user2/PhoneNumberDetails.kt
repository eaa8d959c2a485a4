/*
 * Country choices plus a suggested country and number, either of which may be null.
 */
package app.user2

data class PhoneNumberDetails(
    val supportedCountries: List<SupportedCountry>,
    val suggestedCountry: SupportedCountry?,
    val suggestedPhoneNumber: String?,
    val description: String
)
