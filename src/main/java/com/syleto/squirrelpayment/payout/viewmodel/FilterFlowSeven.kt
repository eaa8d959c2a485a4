/*
 * Wraps a source flow so that each collection sends its values through FilterFlowSevenCollector,
 * which passes on only RequestBalanceTransferUseCase.Result.Loading values.
 */
package com.syleto.squirrelpayment.payout.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class FilterFlowSeven(
    private val source: Flow<Any?>,
) : Flow<Any?> {
    public override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(FilterFlowSevenCollector<Any?>(collector))
    }
}
