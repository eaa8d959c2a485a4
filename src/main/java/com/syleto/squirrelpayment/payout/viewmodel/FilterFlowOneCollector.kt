/*
 * Forwards to the wrapped downstream collector only values that are
 * GetBalanceDetailsUseCase.Result.Success, keeping their order.
 */
package com.syleto.squirrelpayment.payout.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import usecase.GetBalanceDetailsUseCase

public class FilterFlowOneCollector<T>(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    public override suspend inline fun emit(value: Any?) {
        // Any other value, null included, fails this check and is dropped.
        if (value is GetBalanceDetailsUseCase.Result.Success) {
            collector.emit(value)
        }
    }
}
