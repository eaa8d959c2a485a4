/*
 * Flow collector for the selected carpooler that passes each nullable String, null included, with
 * its fragment to QuickStartCarpoolerSelectedCollector.emitCarpoolerSelected.
 */
package com.syleto.squirrel.android.planning.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class QuickStartCarpoolerSelectedSink(
  private val fragment: LegacyPlanningFragment,
) : FlowCollector<String?> {
  override suspend fun emit(value: String?) {
    collectCarpoolerSelected(value)
  }


  private suspend fun collectCarpoolerSelected(selected: String?) {
    QuickStartCarpoolerSelectedCollector.emitCarpoolerSelected(fragment, selected)
  }
}
