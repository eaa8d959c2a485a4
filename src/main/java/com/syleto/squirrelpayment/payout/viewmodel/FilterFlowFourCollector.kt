/*
 * Forwards to the wrapped downstream collector only values that are
 * GetMoreTransactionsUseCase.Result.Success, keeping their order.
 */
package com.syleto.squirrelpayment.payout.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import usecase.GetMoreTransactionsUseCase

public class FilterFlowFourCollector<T>(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    public override suspend inline fun emit(value: Any?) {
        // Any other value, null included, fails this check and is dropped.
        if (value is GetMoreTransactionsUseCase.Result.Success) {
            collector.emit(value)
        }
    }
}
