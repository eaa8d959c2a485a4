/*
 * ReadyFilterFlow wraps each downstream collector in this class, so only ItemEventThird values
 * reach that collector from the source.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import item.ItemEvent

/**
 * Forwards only the third kind of item event.
 */
class ReadyFilterCollector(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any> {

    public override suspend fun emit(value: Any) {
        // Any other value is dropped without error.
        if (value is ItemEvent.ItemEventState.ItemEventThird) {
            collector.emit(value)
        }
    }

}
