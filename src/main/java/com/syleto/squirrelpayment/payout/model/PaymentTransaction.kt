/*
 * One payment transaction entry with its type, display date, amount, state and optional customer
 * object id. It extends BasicResponseResult, so it can be used where that result type is expected.
 */
package com.syleto.squirrelpayment.payout.model

import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.base.data.net.api.BasicResponseResult

data class PaymentTransaction(
        val type: PaymentTransactionType,
        val dateToDisplay: LocalDateTime,
        val amount: UserAccountBalance,
        val state: PaymentTransactionState,
        val customerObjectId: String?
) : BasicResponseResult()
