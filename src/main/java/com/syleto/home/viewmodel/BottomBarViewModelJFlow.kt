/*
 * Adapts a Boolean flow into a Unit flow: each upstream value, true or false, becomes one Unit
 * downstream.
 */
package com.syleto.home.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BottomBarViewModelJFlow(private val source: Flow<Boolean>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) = source.collect(
        BottomBarViewModelJMapCollector(collector)
    )
}
