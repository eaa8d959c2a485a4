/*
 * Exposes a Flow of SummaryDetail by collecting the wrapped flow through a fresh
 * SummaryDetailCollector for each downstream collector.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import summary.SummaryDetail

class SummaryDetailFlow<out T>(private val flow: Flow<T>) : Flow<SummaryDetail> {

    override suspend fun collect(collector: FlowCollector<SummaryDetail>) {
        flow.collect(SummaryDetailCollector(collector))
    }
}
