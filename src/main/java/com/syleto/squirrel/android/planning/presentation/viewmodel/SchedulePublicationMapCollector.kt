/*
 * Collector adapter between the loaded-schedule source and the card flow: each loaded state is
 * mapped by the view model's mapSchedulePublicationState, wrapped in
 * PlanningCardState.SchedulePublication and emitted downstream, one card per value.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import planning.PlanningCardState
import schedule.PublicationScheduleState

/** Forward and map events to external collector. */
internal class SchedulePublicationMapCollector(
    private val collector: FlowCollector<PlanningCardState.SchedulePublication>,
    private val viewModel: ListLanriNoViewModel
) : FlowCollector<PublicationScheduleState.Loaded> {
    override suspend fun emit(value: PublicationScheduleState.Loaded) =
        collector.emit(PlanningCardState.SchedulePublication(viewModel.mapSchedulePublicationState(value)))
}
