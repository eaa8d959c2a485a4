/*
 * Adapts a flow of loaded publication schedule states into schedule-publication card states: each
 * collect call collects the source once and routes every value through
 * SchedulePublicationMapCollector, which does the mapping.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import planning.PlanningCardState
import schedule.PublicationScheduleState

/** Flow to map PublicationScheduleState to new state. */
internal class SchedulePublicationFlow(
    private val source: Flow<PublicationScheduleState.Loaded>,
    private val viewModel: ListLanriNoViewModel
) : Flow<PlanningCardState.SchedulePublication> {
    override suspend fun collect(collector: FlowCollector<PlanningCardState.SchedulePublication>) =
        source.collect(SchedulePublicationMapCollector(collector, viewModel))
}
