/*
 * Wraps a source flow so that collecting it yields only ScreenEventReceived values, by routing
 * each item through SummaryFilteredCollector2.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SummaryFilteredFlow2(private val flow: Flow<*>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(SummaryFilteredCollector2(collector))
    }
}
