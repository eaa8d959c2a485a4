/*
 * Wraps a source flow so that each collection sends its values through FilterFlowFourCollector,
 * which passes on only GetMoreTransactionsUseCase.Result.Success values.
 */
package com.syleto.squirrelpayment.payout.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class FilterFlowFour(
    private val source: Flow<Any?>,
) : Flow<Any?> {
    public override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(FilterFlowFourCollector<Any?>(collector))
    }
}
