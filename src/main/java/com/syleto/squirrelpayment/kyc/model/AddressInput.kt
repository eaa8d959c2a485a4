package com.syleto.squirrelpayment.kyc.model

/**
 * Address form inputs; country defaults to the fixed CountryInput object.
 */
data class AddressInput(
    val streetInput: StreetAddressInput?,
    val zipCodeInput: ZipCodeInput?,
    val cityInput: CityInput?,
    val countryInput: CountryInput = CountryInput
)
