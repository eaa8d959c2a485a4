/*
 * Holds the selectable countries for phone entry and one non-null suggested country.
 */
package app.carpool.model

data class PhoneNumberDetails(
    val supportedCountries: List<SupportedCountry>,
    val suggestedCountry: SupportedCountry
)
