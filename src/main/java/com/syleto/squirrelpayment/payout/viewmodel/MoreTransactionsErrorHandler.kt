/*
 * Handles a failed fetch of more transactions in a flow: passes the throwable and a message to
 * a_2.a.l, then emits GetMoreTransactionsUseCase.Result.Error downstream.
 */
package com.syleto.squirrelpayment.payout.viewmodel

import Rq.a_2
import kotlinx.coroutines.flow.FlowCollector
import usecase.GetMoreTransactionsUseCase

public suspend inline fun FlowCollector<GetMoreTransactionsUseCase.Result>.MoreTransactionsErrorHandler(error: Throwable) {
    a_2.a.l(error, "💳 Error while fetching more transactions")
    emit(GetMoreTransactionsUseCase.Result.Error)
}
