/*
 * For each (carpool details, local time) pair, fetches a schedule from the model's reservation
 * service using the details' id and that time, and emits whatever the service returns, typed as
 * Any?.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import com.syleto.squirrel.android.calnevan.domain.model.CalneVan
import java.time.LocalTime
import kotlinx.coroutines.flow.FlowCollector

class PairedTimeCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val model: CalneVanViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val (cd, nowInZone) = value as Pair<CalneVan, LocalTime>
        with(model) {
            val newState = reservationService.fetchSchedule(cd.id, nowInZone)
            collector.emit(newState)
        }
    }
}
