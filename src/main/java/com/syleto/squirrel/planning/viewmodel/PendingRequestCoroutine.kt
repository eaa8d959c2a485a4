/*
 * Publishes pending-request counts by always dispatching the full map first and then one follow-up
 * event. That event carries the summed total when the sum is positive, and is a no-pending event
 * otherwise.
 */
package com.syleto.squirrel.planning.viewmodel

import com.syleto.squirrel.planning.domain.store.event.NoPendingEvent
import com.syleto.squirrel.planning.domain.store.event.PendingCountEvent
import com.syleto.squirrel.planning.domain.store.event.PendingRequestsEvent
import store.flow.core.dsl.OneShotStore
import store.flow.core.dsl.action.OneShotAction

internal class PendingRequestCoroutine() {
    suspend fun newCoroutine(
        scope: OneShotStore,
        action: OneShotAction,
        counts: Map<String, Int>
    ) {
        scope.dispatch(PendingRequestsEvent(counts))
        // Total number of pending requests over all entries
        val total = counts.map { it.value }.sum()
        // For example, {a=2, b=0} sums to 2 and dispatches a count of 2, while an empty map sums
        // to 0 and dispatches NoPendingEvent.
        when {
            total > 0 -> scope.dispatch(PendingCountEvent(total))
            else -> scope.dispatch(NoPendingEvent)
        }
    }
}
