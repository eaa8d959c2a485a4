/*
 * Acts as a type filter: only ItemEventReceived values reach the wrapped collector, and upstream
 * order is kept.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import item.ItemEvent
import kotlinx.coroutines.flow.FlowCollector

class SummaryFilteredCollector3<T>(private val collector: FlowCollector<T>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // There is no else branch, so null and every other value are dropped without error.
        when(value) {
            is ItemEvent.ItemEventState.ItemEventReceived -> collector.emit(value as T)
        }
    }
}
