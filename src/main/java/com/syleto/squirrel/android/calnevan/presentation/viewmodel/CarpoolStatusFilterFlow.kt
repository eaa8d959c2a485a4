package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import carpoolmodel.CalneVan
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow implementation that only keeps the [CalneVan] emitted by its upstream
 * whose status is [CalneVan.Status.Cancelled].
 * The other values will be ignored.
 *
 * @param upstream the upstream [Flow] that is filtered.
 */
class CarpoolStatusFilterFlow(private val upstream: Flow<CalneVan>) : Flow<CalneVan> {

    override suspend fun collect(collector: FlowCollector<CalneVan>) {
        // Each collect wraps its own downstream, so separate collections filter independently and
        // share no state.
        upstream.collect(CarpoolStatusFilterCollector(collector))
    }

    class CarpoolStatusFilterCollector(
        private val downstream: FlowCollector<CalneVan>
    ) : FlowCollector<CalneVan> {

        override suspend fun emit(value: CalneVan) {
            // Any status other than Cancelled is dropped without reaching downstream, so those
            // values produce no emission.
            if (value.status == CalneVan.Status.Cancelled) {
                downstream.emit(value)
            }
        }
    }
}
