/*
 * ItemFilterFlow wraps each downstream collector in this class, so a source value reaches that
 * collector only if it passes this type check.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import item.ItemEvent

/**
 * Forwards only the second kind of item event.
 */
class ItemFilterCollector(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any> {

    public override suspend fun emit(value: Any) {
        // Any other value is dropped without error.
        if (value is ItemEvent.ItemEventState.ItemEventSecond) {
            collector.emit(value)
        }
    }

}
