/*
 * Presents an untyped upstream flow as a flow of RequestBalanceTransferUseCase.Result.Done by
 * collecting it through FilterInstanceCollectorD, which drops every other value.
 */
package com.syleto.squirrelpayment.payout.viewmodel

import usecase.RequestBalanceTransferUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterInstanceFlowD(private val upstream: Flow<Any?>) : Flow<RequestBalanceTransferUseCase.Result.Done> {
  override suspend fun collect(collector: FlowCollector<RequestBalanceTransferUseCase.Result.Done>) {
    // Each collect call starts its own collection of upstream.
    upstream.collect(FilterInstanceCollectorD(collector))
  }
}
