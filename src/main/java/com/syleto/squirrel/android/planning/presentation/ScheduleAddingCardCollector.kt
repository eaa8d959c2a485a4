package com.syleto.squirrel.android.planning.presentation

import app.carpool.quickstart.AddScheduleCardState

/**
 * Collecteur pour l'état de la carte d'ajout de schedule
 */
object ScheduleAddingCardCollector {
  
  /**
   * Collecte l'état de la carte d'ajout de schedule
   */
  suspend fun collect(fragment: LegacyPlanningFragment) {
    // Suspends until the card state flow completes or the caller is cancelled; later code in this
    // coroutine waits for that.
    fragment.scheduleViewModel().addScheduleCardState().collect(ScheduleAddingCardSink(fragment))
  }


  private fun LegacyPlanningFragment.applyScheduleAddingCard(state: AddScheduleCardState) {
    onAddScheduleCardStateChange(state)
  }

  suspend fun emitScheduleAddingCard(fragment: LegacyPlanningFragment, state: AddScheduleCardState) {
    fragment.applyScheduleAddingCard(state)
  }

}
