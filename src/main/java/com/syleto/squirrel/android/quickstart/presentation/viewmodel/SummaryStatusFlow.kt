/*
 * Emits the single SummaryDetail.Status value once per upstream item, ignoring item contents, via
 * a new SummaryStatusCollector per collection.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import summary.SummaryDetail

class SummaryStatusFlow<out T>(private val flow: Flow<T>) : Flow<SummaryDetail.Status> {

    override suspend fun collect(collector: FlowCollector<SummaryDetail.Status>) {
        flow.collect(SummaryStatusCollector(collector))
    }
}
