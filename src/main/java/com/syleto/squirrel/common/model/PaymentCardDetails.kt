/*
 * Holds one payment card's number, security code, expiry, holder name and brand.
 */
package com.syleto.squirrel.common.model

data class PaymentCardDetails(
    val cardNumber: String,
    val cardSecurityCode: String,
    val cardExpiryMonth: Int,
    val cardExpiryYear: Int,
    val carHolderName: String,
    val cardBrand: CardBrand
)
