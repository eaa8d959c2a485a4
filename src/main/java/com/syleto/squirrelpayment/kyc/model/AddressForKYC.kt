package com.syleto.squirrelpayment.kyc.model

/**
 * Postal address for KYC; stateOrProvince is optional and defaults to null.
 */
data class AddressForKYC(
    val city: String,
    val postalCode: String,
    val country: String,
    val street: String,
    val stateOrProvince: String? = null,
)
