/*
 * Presents an untyped upstream flow as a flow of GetBalanceDetailsUseCase.Result.Success by
 * collecting it through FilterInstanceCollectorA, which drops every other value.
 */
package com.syleto.squirrelpayment.payout.viewmodel

import usecase.GetBalanceDetailsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterInstanceFlowA(private val upstream: Flow<Any?>) : Flow<GetBalanceDetailsUseCase.Result.Success> {
  override suspend fun collect(collector: FlowCollector<GetBalanceDetailsUseCase.Result.Success>) {
    // Each collect call starts its own collection of upstream.
    upstream.collect(FilterInstanceCollectorA(collector))
  }
}
