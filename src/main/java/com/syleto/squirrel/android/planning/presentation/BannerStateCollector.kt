/*
 * Bridges a banner-state Flow to the planning fragment: passing this collector to collect hands
 * each emitted state to the fragment.
 */
package com.syleto.squirrel.android.planning.presentation

import app.carpool.quickstart.PlanningBannerUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Calls [LegacyPlanningFragment.onBannerStateChange] when the Flow collects a new value.
 */
internal class BannerStateCollector(
  private val fragment: LegacyPlanningFragment
) : FlowCollector<PlanningBannerUiState> {
  override suspend fun emit(value: PlanningBannerUiState) = collectBannerState(value)

  /**
   * Runs the fragment's handler in the collecting coroutine, so the next value waits until it
   * returns.
   */
  suspend fun collectBannerState(banner: PlanningBannerUiState) = fragment.onBannerStateChange(banner)
}
