/*
 * ContentFilterFlow creates one of these for each collect call, so the source's values reach the
 * downstream collector only through this check.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import item.ItemEvent

/**
 * Forwards only the first kind of item event.
 */
class ContentFilterCollector(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any> {

    public override suspend fun emit(value: Any) {
        // Values of any other type are skipped without error.
        if (value is ItemEvent.ItemEventState.ItemEventFirst) {
            collector.emit(value)
        }
    }

}
