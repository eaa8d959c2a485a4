/*
 * Sends every value from summaryInteractor.observe for the given key to the collector, suspending
 * until that flow ends.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun SummaryFlatMapLatestSummary(model: SummaryViewModel, collector: FlowCollector<Any?>, value: Any?) {
    // A null or non-String value throws at this cast.
    collector.emitAll(model.summaryInteractor.observe(value as String))
}
