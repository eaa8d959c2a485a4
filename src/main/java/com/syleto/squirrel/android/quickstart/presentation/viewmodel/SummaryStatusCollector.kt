package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import summary.SummaryDetail

/**
 * No upstream value is read, so any element type T is accepted.
 */
class SummaryStatusCollector<in T>(
    private val collector: FlowCollector<SummaryDetail.Status>
) : FlowCollector<T> {

    // Every upstream value maps to the same status.
    override suspend fun emit(value: T) {
        collector.emit(SummaryDetail.Status)
    }
}
