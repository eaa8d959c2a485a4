/*
 * Links the bottom-sheet view model's itinerary-steps state to the activity. collect wraps the
 * state in a lifecycle-aware flow and feeds each list to an ItineraryStepsCollector. That
 * collector calls emitItinerarySteps, which hands the list to the activity's state-change handler.
 */
package com.syleto.squirrel.android.live.presentation.ui

import flow.asLifecycleAwareFlow
import itinerary.model.ItineraryStepUiModel

internal object ItineraryStepsCollectJob {
    /**
     * Suspends the calling coroutine for as long as the flow keeps being collected.
     */
    suspend fun collect(activity: LiveCarpoolActivity) {
        activity.bottomSheetViewModel.itineraryStepsState()
            .asLifecycleAwareFlow()
            .collect(ItineraryStepsCollector(activity))
    }

    suspend fun emitItinerarySteps(
        activity: LiveCarpoolActivity,
        steps: List<ItineraryStepUiModel>,
    ) {
        applyItinerarySteps(activity, steps)
    }

    private fun applyItinerarySteps(
        activity: LiveCarpoolActivity,
        steps: List<ItineraryStepUiModel>,
    ) {
        activity.onItineraryStepsStateChange(steps)
    }
}
