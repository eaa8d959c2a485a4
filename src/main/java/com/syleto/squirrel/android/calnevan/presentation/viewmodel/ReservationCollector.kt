/*
 * For each carpool-details element, looks up a status from the model's cancellation service by the
 * details' id and emits the result downstream as Any?; both the lookup and the emit run inside the
 * upstream's emit call.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import com.syleto.squirrel.android.calnevan.domain.model.CalneVan
import kotlinx.coroutines.flow.FlowCollector

class ReservationCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val model: CalneVanViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Non-CalneVan elements throw ClassCastException.
        val cd = value as CalneVan
        with(model) {
            val newState = cancellationService.fetchStatus(cd.id)
            collector.emit(newState)
        }
    }
}
