/*
 * Flow collector that hands each SaveProfileResult, with the fragment fixed at construction, to
 * QuickStartCarpoolerDeleteCollector.emitCarpoolerDelete, which applies it to that fragment.
 */
package com.syleto.squirrel.android.planning.presentation

import app.carpool.quickstart.SaveProfileResult
import kotlinx.coroutines.flow.FlowCollector

internal class QuickStartCarpoolerDeleteSink(
  private val fragment: LegacyPlanningFragment,
) : FlowCollector<SaveProfileResult> {
  override suspend fun emit(value: SaveProfileResult) {
    collectCarpoolerDelete(value)
  }


  private suspend fun collectCarpoolerDelete(result: SaveProfileResult) {
    QuickStartCarpoolerDeleteCollector.emitCarpoolerDelete(fragment, result)
  }
}
