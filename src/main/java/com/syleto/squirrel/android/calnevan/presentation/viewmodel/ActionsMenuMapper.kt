/*
 * Each collect starts a fresh collection of the source and feeds its elements through a new
 * ActionsMenuCollector that is bound to the downstream collector and the model.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import com.syleto.squirrel.android.calnevan.domain.model.CalneVan
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each emitted carpool details into its actions menu state
 class ActionsMenuMapper(
    private val source: Flow<CalneVan>,
    private val model: CalneVanViewModel
) : Flow<ActionsMenuState> {
    override suspend fun collect(collector: FlowCollector<ActionsMenuState>) {
        source.collect(ActionsMenuCollector(collector, model))
    }
}
