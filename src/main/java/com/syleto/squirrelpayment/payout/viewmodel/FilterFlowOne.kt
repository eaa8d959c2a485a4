/*
 * Wraps a source flow so that each collection sends its values through FilterFlowOneCollector,
 * which passes on only GetBalanceDetailsUseCase.Result.Success values.
 */
package com.syleto.squirrelpayment.payout.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class FilterFlowOne(
    private val source: Flow<Any?>,
) : Flow<Any?> {
    public override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(FilterFlowOneCollector<Any?>(collector))
    }
}
