/*
 * Wraps a source flow so that each collection sends its values through FilterFlowSixCollector,
 * which passes on only GetMoreTransactionsUseCase.Result.Error values.
 */
package com.syleto.squirrelpayment.payout.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class FilterFlowSix(
    private val source: Flow<Any?>,
) : Flow<Any?> {
    public override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(FilterFlowSixCollector<Any?>(collector))
    }
}
