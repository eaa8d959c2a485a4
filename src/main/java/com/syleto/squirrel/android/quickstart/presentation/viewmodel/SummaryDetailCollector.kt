/*
 * Maps each upstream value, cast to ItemEvent.Payload.Details, through SummaryDetailMapper into a
 * SummaryDetail for the downstream collector.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import item.ItemEvent
import kotlinx.coroutines.flow.FlowCollector
import mapper.SummaryDetailMapper
import summary.SummaryDetail

class SummaryDetailCollector<in T>(
    private val collector: FlowCollector<SummaryDetail>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values of any other type throw ClassCastException here.
        collector.emit(SummaryDetailMapper.map((value as ItemEvent.Payload.Details).value))
    }
}
