/*
 * Wraps a source flow so that each collection sends its values through FilterFlowTwoCollector,
 * which passes on only RequestBalanceTransferUseCase.Result.Success values.
 */
package com.syleto.squirrelpayment.payout.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class FilterFlowTwo(
    private val source: Flow<Any?>,
) : Flow<Any?> {
    public override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(FilterFlowTwoCollector<Any?>(collector))
    }
}
