package com.syleto.squirrel.android.planning.presentation

import es.g_2

/**
 * Collecteur pour la sélection d'un covoitureur QuickStart
 */
object QuickStartCarpoolerSelectedCollector {
  
  /**
   * Collecte la sélection d'un covoitureur QuickStart
   */
  suspend fun collect(fragment: LegacyPlanningFragment) {
    // The flow returned by g_2.A is what gets collected; this suspends until it ends or the caller
    // is cancelled.
    g_2.A(fragment.quickStartViewModel().selectedCarpooler()).collect(QuickStartCarpoolerSelectedSink(fragment))
  }


  private fun LegacyPlanningFragment.applyCarpoolerSelected(selected: String?) {
    onQuickStartCarpoolerSelectedStateChange(selected)
  }

  suspend fun emitCarpoolerSelected(fragment: LegacyPlanningFragment, selected: String?) {
    fragment.applyCarpoolerSelected(selected)
  }

}
