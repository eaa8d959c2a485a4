/*
 * Forwards the value of each ScreenEvent.State.Content downstream as a String; values of other
 * types throw ClassCastException.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import screen.ScreenEvent

class SummaryTitleCollector<in T>(
    private val collector: FlowCollector<String>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit((value as ScreenEvent.State.Content).value)
    }
}
