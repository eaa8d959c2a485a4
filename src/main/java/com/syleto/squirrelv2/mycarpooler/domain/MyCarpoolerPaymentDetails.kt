/*
 * Wraps optional payment information, which defaults to null when not supplied.
 */
package com.syleto.squirrelv2.mycarpooler.domain

import com.syleto.squirrel.common.model.PaymentInformation

data class MyCarpoolerPaymentDetails(
    val paymentInfo: PaymentInformation? = null
)
