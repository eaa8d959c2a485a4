/*
 * Forwards to the wrapped downstream collector only values that are
 * RequestBalanceTransferUseCase.Result.Loading, keeping their order.
 */
package com.syleto.squirrelpayment.payout.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import usecase.RequestBalanceTransferUseCase

public class FilterFlowSevenCollector<T>(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    public override suspend inline fun emit(value: Any?) {
        // Any other value, null included, fails this check and is dropped.
        if (value is RequestBalanceTransferUseCase.Result.Loading) {
            collector.emit(value)
        }
    }
}
