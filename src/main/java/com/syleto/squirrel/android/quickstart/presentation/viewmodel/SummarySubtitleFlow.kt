/*
 * Exposes the wrapped flow as strings, one per upstream value, by collecting it through a fresh
 * SummarySubtitleCollector.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SummarySubtitleFlow<out T>(private val flow: Flow<T>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(SummarySubtitleCollector(collector))
    }
}
