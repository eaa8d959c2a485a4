/*
 * Forwards to the wrapped collector only values that are
 * RequestBalanceTransferUseCase.Result.Done, so downstream receives that subtype alone.
 */
package com.syleto.squirrelpayment.payout.viewmodel

import usecase.RequestBalanceTransferUseCase
import kotlinx.coroutines.flow.FlowCollector

class FilterInstanceCollectorD<T>(private val collector: FlowCollector<RequestBalanceTransferUseCase.Result.Done>) : FlowCollector<T> {
  override suspend fun emit(value: T): Unit {
    // Any other value, null included, is dropped without error.
    if(value is RequestBalanceTransferUseCase.Result.Done) {
      collector.emit(value)
    }
  }
}
