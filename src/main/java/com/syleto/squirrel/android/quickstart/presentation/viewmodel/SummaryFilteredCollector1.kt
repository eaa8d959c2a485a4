/*
 * Acts as a type filter: only ScreenResultLoaded values reach the wrapped collector, and upstream
 * order is kept.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import screen.ScreenResult

class SummaryFilteredCollector1<T>(private val collector: FlowCollector<T>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // There is no else branch, so null and every other value are dropped without error.
        when(value) {
            is ScreenResult.ScreenResultState.ScreenResultLoaded -> collector.emit(value as T)
        }
    }
}
