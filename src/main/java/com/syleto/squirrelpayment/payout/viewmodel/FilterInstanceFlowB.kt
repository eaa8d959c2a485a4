/*
 * Presents an untyped upstream flow as a flow of GetBalanceDetailsUseCase.Result.Failure by
 * collecting it through FilterInstanceCollectorB, which drops every other value.
 */
package com.syleto.squirrelpayment.payout.viewmodel

import usecase.GetBalanceDetailsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterInstanceFlowB(private val upstream: Flow<Any?>) : Flow<GetBalanceDetailsUseCase.Result.Failure> {
  override suspend fun collect(collector: FlowCollector<GetBalanceDetailsUseCase.Result.Failure>) {
    // Each collect call starts its own collection of upstream.
    upstream.collect(FilterInstanceCollectorB(collector))
  }
}
