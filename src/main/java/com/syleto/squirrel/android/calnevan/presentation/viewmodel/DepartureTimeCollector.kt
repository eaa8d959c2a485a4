package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import java.time.LocalTime
import kotlinx.coroutines.flow.FlowCollector
import model.CarpoolDetails

/**
 * Decorator mapping each emitted [CarpoolDetails] to a `Pair<CarpoolDetails, LocalTime>` with the given [LocalTime].
 */
internal class DepartureTimeCollector<T>(
    private val downstream: FlowCollector<Pair<CarpoolDetails, LocalTime>>,
    private val time: LocalTime
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Every upstream value must be a CarpoolDetails; anything else, null included, throws
        // ClassCastException. Each pairs with the same time.
        downstream.emit(value as CarpoolDetails to time)
    }
}
