/*
 * Reads the price details, which may be null, from the payment.
 */
@file:JvmName("PaymentInformationKt")

package com.syleto.squirrel.common.model

fun PaymentInformation.toPaymentPriceDetails(): PaymentPriceDetails? {
    return payment.priceDetails
}
