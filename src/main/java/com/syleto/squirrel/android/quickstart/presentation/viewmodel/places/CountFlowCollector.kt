/*
 * Forwards one pickup place label id downstream per upstream value, whatever that value holds.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import q8.StringResources

class CountFlowCollector<T>(
    private val downstream: FlowCollector<Int>
) : FlowCollector<T> {
    override suspend fun emit(value: T) = downstream.emit(
        StringResources.pickupPlaceLabel
    )
}
