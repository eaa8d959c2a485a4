/*
 * Presents an untyped upstream flow as a flow of GetMoreTransactionsUseCase.Result.Success by
 * collecting it through FilterInstanceCollectorC, which drops every other value.
 */
package com.syleto.squirrelpayment.payout.viewmodel

import usecase.GetMoreTransactionsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterInstanceFlowC(private val upstream: Flow<Any?>) : Flow<GetMoreTransactionsUseCase.Result.Success> {
  override suspend fun collect(collector: FlowCollector<GetMoreTransactionsUseCase.Result.Success>) {
    // Each collect call starts its own collection of upstream.
    upstream.collect(FilterInstanceCollectorC(collector))
  }
}
