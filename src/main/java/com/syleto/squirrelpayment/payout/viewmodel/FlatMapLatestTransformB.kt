package com.syleto.squirrelpayment.payout.viewmodel

import usecase.GetMoreTransactionsUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// For each incoming string, forwards everything the more-transactions lookup emits.
class FlatMapLatestTransformB(private val moreTransactionsUseCase: GetMoreTransactionsUseCase) {
  /**
   * The string goes unchanged to execute; emitAll suspends until that lookup's flow completes.
   */
  suspend operator fun invoke(collector: FlowCollector<Any?>, value: String): Unit {
    val flow = moreTransactionsUseCase.execute(value)
    collector.emitAll(flow)
  }
}
