/*
 * Collects the planning view model's planningActions with a NavigationStateObserver built for the
 * fragment, while emitQuickStart applies one PlanningAction by calling the fragment's
 * onPlanningAction.
 */
package com.syleto.squirrel.android.planning.presentation

import app.carpool.quickstart.PlanningAction

object QuickStartCollector {
  suspend fun collect(fragment: LegacyPlanningFragment) {
    fragment.planningViewModel().planningActions().collect(NavigationStateObserver(fragment))
  }

  private fun LegacyPlanningFragment.applyQuickStart(action: PlanningAction) {
    onPlanningAction(action)
  }

  suspend fun emitQuickStart(fragment: LegacyPlanningFragment, action: PlanningAction) {
    fragment.applyQuickStart(action)
  }


}
