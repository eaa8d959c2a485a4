/*
 * Handles a failed balance-details fetch in a flow: passes the throwable and a message to a_2.a.l,
 * then emits GetBalanceDetailsUseCase.Result.Error downstream.
 */
package com.syleto.squirrelpayment.payout.viewmodel

import Rq.a_2
import kotlinx.coroutines.flow.FlowCollector
import usecase.GetBalanceDetailsUseCase

public suspend inline fun FlowCollector<GetBalanceDetailsUseCase.Result>.BalanceDetailsErrorHandler(error: Throwable) {
    a_2.a.l(error, "💳 Error while fetching balance details")
    emit(GetBalanceDetailsUseCase.Result.Error)
}
