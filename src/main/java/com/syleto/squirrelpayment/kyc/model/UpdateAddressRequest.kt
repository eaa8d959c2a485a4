package com.syleto.squirrelpayment.kyc.model

/**
 * Internal wrapper holding exactly one AddressForKYC under the address field.
 */
internal data class UpdateAddressRequest(
    val address: AddressForKYC
)
