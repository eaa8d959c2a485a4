/*
 * Emits StringResources.pageCount once per upstream value by collecting the wrapped flow through a
 * SummaryPageCountCollector.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SummaryPageCountFlow<out T>(private val flow: Flow<T>) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(SummaryPageCountCollector(collector))
    }
}
