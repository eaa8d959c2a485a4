/*
 * Forwards a value only when it is a TripRequestMessage.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import com.syleto.squirrel.common.pushnotification.model.TripRequestMessage
import kotlinx.coroutines.flow.FlowCollector

class TripRequestFilterCollector<T>(
    private val collector: FlowCollector<TripRequestMessage>
) : FlowCollector<T> {
    /**
     * as? yields null for any other type and for null, so those values are dropped.
     */
    override suspend fun emit(value: T) {
        (value as? TripRequestMessage)
            ?.let { collector.emit(it) }
    }
}
