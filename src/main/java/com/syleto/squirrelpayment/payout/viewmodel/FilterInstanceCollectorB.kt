/*
 * Forwards to the wrapped collector only values that are GetBalanceDetailsUseCase.Result.Failure,
 * so downstream receives that subtype alone.
 */
package com.syleto.squirrelpayment.payout.viewmodel

import usecase.GetBalanceDetailsUseCase
import kotlinx.coroutines.flow.FlowCollector

class FilterInstanceCollectorB<T>(private val collector: FlowCollector<GetBalanceDetailsUseCase.Result.Failure>) : FlowCollector<T> {
  override suspend fun emit(value: T): Unit {
    // Any other value, null included, is dropped without error.
    if(value is GetBalanceDetailsUseCase.Result.Failure) {
      collector.emit(value)
    }
  }
}
