/*
 * Wraps the response's payment information in the domain payment details type.
 */
@file:JvmName("MyCarpoolerPaymentDetailsMappingKt")

package com.syleto.squirrelv2.mycarpooler.data.mapper

import com.syleto.squirrelv2.mycarpooler.data.MyCarpoolerPaymentDetailsResponse
import com.syleto.squirrelv2.mycarpooler.domain.MyCarpoolerPaymentDetails

/**
 * The value is passed as is, with no null handling or conversion.
 */
fun MyCarpoolerPaymentDetailsResponse.mapToMyCarpoolerPaymentDetails() =
    MyCarpoolerPaymentDetails(this.paymentInformation)
