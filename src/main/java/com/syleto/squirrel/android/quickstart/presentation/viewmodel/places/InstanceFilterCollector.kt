/*
 * Forwards only TextMessage instances to the wrapped collector, silently dropping everything else,
 * including null.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import suggestions.TextMessage

class InstanceFilterCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is TextMessage) {
            downstream.emit(value)
        }
    }
}
