/*
 * Transactions with optional first and last item dates; every field has a default, giving an empty
 * list and null dates.
 */
package com.syleto.squirrelpayment.payout.model

data class TransactionsResponse(val transactions: List<PaymentTransaction> = listOf(),
                                val firstItemDate: String? = null,
                                val lastItemDate: String? = null)
