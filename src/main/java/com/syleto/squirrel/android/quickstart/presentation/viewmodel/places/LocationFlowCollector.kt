/*
 * Turns each upstream location result into a list entry that carries its id and a formatted title.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import ob.LocationState
import sb.PlaceListItem
import xb.TitleFormatter

class LocationFlowCollector<T>(
    private val downstream: FlowCollector<PlaceListItem.Entry>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A value of any other type throws ClassCastException here, and the exception propagates
        // out of collect.
        val location = value as LocationState.Result.Location

        downstream.emit(
            PlaceListItem.Entry(
                location.id,
                TitleFormatter.format(
                    location.title
                )
            )
        )
    }
}
