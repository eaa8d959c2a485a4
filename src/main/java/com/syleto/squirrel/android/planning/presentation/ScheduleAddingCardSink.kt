/*
 * Flow collector for the add-schedule card. Each AddScheduleCardState goes, with the fragment
 * fixed at construction, to ScheduleAddingCardCollector.emitScheduleAddingCard, which calls
 * onAddScheduleCardStateChange.
 */
package com.syleto.squirrel.android.planning.presentation

import app.carpool.quickstart.AddScheduleCardState
import kotlinx.coroutines.flow.FlowCollector

internal class ScheduleAddingCardSink(
  private val fragment: LegacyPlanningFragment,
) : FlowCollector<AddScheduleCardState> {
  override suspend fun emit(value: AddScheduleCardState) {
    collectScheduleAddingCard(value)
  }


  private suspend fun collectScheduleAddingCard(state: AddScheduleCardState) {
    ScheduleAddingCardCollector.emitScheduleAddingCard(fragment, state)
  }
}
