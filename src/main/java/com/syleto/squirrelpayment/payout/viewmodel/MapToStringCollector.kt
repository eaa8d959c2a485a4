/*
 * Emits downstream the String that value() returns for each incoming balance Success.
 */
package com.syleto.squirrelpayment.payout.viewmodel

import usecase.GetBalanceDetailsUseCase
import kotlinx.coroutines.flow.FlowCollector

class MapToStringCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {
  override suspend fun emit(value: T): Unit {
    // The cast throws for any value that is not a GetBalanceDetailsUseCase.Result.Success, so
    // upstream must contain only that type.
    val s = (value as GetBalanceDetailsUseCase.Result.Success).value()
    collector.emit(s)
  }
}
