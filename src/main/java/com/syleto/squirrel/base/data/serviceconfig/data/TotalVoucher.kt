/*
 * Carries one voucher amount as two preformatted strings, short and long.
 */
package com.syleto.squirrel.base.data.serviceconfig.data

data class TotalVoucher(
    val voucherAmountFormatted: String,
    val voucherAmountFormattedLong: String
)
