/*
 * Passes the text of each ItemEvent.Payload.Text downstream; values of any other type throw
 * ClassCastException.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import item.ItemEvent
import kotlinx.coroutines.flow.FlowCollector

class SummarySubtitleCollector<in T>(
    private val collector: FlowCollector<String>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit((value as ItemEvent.Payload.Text).value)
    }
}
