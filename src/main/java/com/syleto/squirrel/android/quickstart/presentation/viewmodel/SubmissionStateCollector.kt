/*
 * Turns each value into a Boolean for the wrapped collector. ItemEventLoading becomes true, and
 * every other value, including null, becomes false.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ob.ItemEvent

internal class SubmissionStateCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(value is ItemEvent.ItemEventState.ItemEventLoading)
    }
}
