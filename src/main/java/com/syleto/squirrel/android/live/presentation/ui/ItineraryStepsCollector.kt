/*
 * Flow collector for itinerary step lists that routes each emitted list back through
 * ItineraryStepsCollectJob to the activity.
 */
package com.syleto.squirrel.android.live.presentation.ui

import itinerary.model.ItineraryStepUiModel

internal class ItineraryStepsCollector(
    private val activity: LiveCarpoolActivity,
) : kotlinx.coroutines.flow.FlowCollector<List<ItineraryStepUiModel>> {
    override suspend fun emit(value: List<ItineraryStepUiModel>) {
        // Each list is passed on before emit returns, so lists reach the activity one at a time in
        // emission order.
        handleItinerarySteps(value)
    }

    suspend fun handleItinerarySteps(steps: List<ItineraryStepUiModel>) {
        ItineraryStepsCollectJob.emitItinerarySteps(activity, steps)
    }
}
