/*
 * Forwards to the wrapped collector only values that are GetBalanceDetailsUseCase.Result.Success,
 * so downstream receives that subtype alone.
 */
package com.syleto.squirrelpayment.payout.viewmodel

import usecase.GetBalanceDetailsUseCase
import kotlinx.coroutines.flow.FlowCollector

class FilterInstanceCollectorA<T>(private val collector: FlowCollector<GetBalanceDetailsUseCase.Result.Success>) : FlowCollector<T> {
  override suspend fun emit(value: T): Unit {
    // Any other value, null included, is dropped without error.
    if(value is GetBalanceDetailsUseCase.Result.Success) {
      collector.emit(value)
    }
  }
}
