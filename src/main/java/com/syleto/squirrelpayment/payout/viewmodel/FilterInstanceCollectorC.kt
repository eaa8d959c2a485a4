/*
 * Forwards to the wrapped collector only values that are
 * GetMoreTransactionsUseCase.Result.Success, so downstream receives that subtype alone.
 */
package com.syleto.squirrelpayment.payout.viewmodel

import usecase.GetMoreTransactionsUseCase
import kotlinx.coroutines.flow.FlowCollector

class FilterInstanceCollectorC<T>(private val collector: FlowCollector<GetMoreTransactionsUseCase.Result.Success>) : FlowCollector<T> {
  override suspend fun emit(value: T): Unit {
    // Any other value, null included, is dropped without error.
    if(value is GetMoreTransactionsUseCase.Result.Success) {
      collector.emit(value)
    }
  }
}
