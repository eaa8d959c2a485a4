/*
 * Unwraps each incoming value into its calneVan and passes that downstream.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import carpool.CalneVan
import kotlinx.coroutines.flow.FlowCollector
import model.WrapperModel

class TripMapCollector<T>(
    private val collector: FlowCollector<CalneVan>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every value must be a WrapperModel; any other type makes the cast throw
        // ClassCastException.
        collector.emit((value as WrapperModel).calneVan)
    }
}
