/*
 * Wraps a carpooler's payment information, which may be null.
 */
package com.syleto.squirrelv2.mycarpooler.data

import com.syleto.squirrel.common.model.PaymentInformation

data class MyCarpoolerPaymentDetailsResponse(
    val paymentInformation: PaymentInformation?
)
