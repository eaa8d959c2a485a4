/*
 * Exposes the wrapped flow as title strings by collecting it through a new SummaryTitleCollector
 * per collect call.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SummaryTitleFlow<out T>(private val flow: Flow<T>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(SummaryTitleCollector(collector))
    }
}
