/*
 * Wraps a source flow so that each collection sends its values through FilterFlowThreeCollector,
 * which passes on only RequestBalanceTransferUseCase.Result.Failure values.
 */
package com.syleto.squirrelpayment.payout.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class FilterFlowThree(
    private val source: Flow<Any?>,
) : Flow<Any?> {
    public override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(FilterFlowThreeCollector<Any?>(collector))
    }
}
