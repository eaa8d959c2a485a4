/*
 * Routes the quick-start view model's carpoolerDeleteState to the fragment. collect wraps the flow
 * with g_2.A and attaches a QuickStartCarpoolerDeleteSink. The sink hands each SaveProfileResult
 * back to emitCarpoolerDelete, which calls the fragment's onQuickStartCarpoolerDeleteStateChange.
 */
package com.syleto.squirrel.android.planning.presentation

import app.carpool.quickstart.SaveProfileResult
import es.g_2

/**
 * Collecteur pour la suppression d'un covoitureur QuickStart
 */
object QuickStartCarpoolerDeleteCollector {
  
  /**
   * Collecte la suppression d'un covoitureur QuickStart
   */
  suspend fun collect(fragment: LegacyPlanningFragment) {
    // Flow collect returns only when the flow completes or the calling coroutine is cancelled.
    g_2.A(fragment.quickStartViewModel().carpoolerDeleteState()).collect(QuickStartCarpoolerDeleteSink(fragment))
  }


  private fun LegacyPlanningFragment.applyCarpoolerDelete(result: SaveProfileResult) {
    onQuickStartCarpoolerDeleteStateChange(result)
  }

  suspend fun emitCarpoolerDelete(fragment: LegacyPlanningFragment, result: SaveProfileResult) {
    fragment.applyCarpoolerDelete(result)
  }

}
