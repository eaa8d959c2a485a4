/*
 * Exposes ObserveConfirmedRequests as a plain function type, so callers invoke it to get the
 * confirmed-requests flow, whose list may be null.
 */
package com.syleto.home.viewmodel

import com.syleto.squirrel.common.model.TripRequest
import domain.ObserveConfirmedRequests
import kotlinx.coroutines.flow.Flow

internal class ConfirmedRequestsSourceFunction(
    private val receiver: ObserveConfirmedRequests
) : () -> Flow<List<TripRequest>?> {
    override fun invoke(): Flow<List<TripRequest>?> {
        return receiver.invoke()
    }
}
