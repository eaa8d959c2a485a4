/*
 * Unchecked exception whose message names the payment result code that was not expected.
 */
package com.syleto.squirrelpayment.management.exception

import com.adyen.checkout.core.model.PaymentResultCode

class UnexpectedPaymentResultCodeException(paymentResultCode: PaymentResultCode) :
    RuntimeException("Unexpected payment result code ${paymentResultCode.name}")
