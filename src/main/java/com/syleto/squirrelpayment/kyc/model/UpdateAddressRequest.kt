package com.syleto.squirrelpayment.kyc.model

/**
 * Wrapper holding exactly one AddressForKYC under the address field.
 */
data class UpdateAddressRequest(
    val address: AddressForKYC
)
