/*
 * Wraps a collector and forwards only PlaceSelection.SelectionState.Selected values to it; every
 * other value, including null, is dropped silently.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import selection.PlaceSelection

class ErrorFilterCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(
        value: Any?
    ) {
        if (value is PlaceSelection.SelectionState.Selected) {
            downstream.emit(value)
        }
    }
}
