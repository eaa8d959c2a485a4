package com.syleto.squirrelpayment.payout.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// For each trigger, forwards everything the balance transfer request emits.
class FlatMapLatestTransformA(private val model: BalanceViewModel) {
  /**
   * The trigger value is unused; each call starts a fresh request and suspends until it completes.
   */
  suspend operator fun invoke(collector: FlowCollector<Any?>, trigger: Unit): Unit {
    val flow = model.requestBalanceTransferUseCase.execute()
    collector.emitAll(flow)
  }
}
