/*
 * Starts two coroutines in the given scope: one feeds the view model's step state to
 * StepStateCollector, the other sends submission state to onStepSubmissionStateChange.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StateCollectionScope(
    private val fragment: SignUpNameStepFragment,
) {
    fun collect(scope: CoroutineScope) {
        // collect suspends until its flow completes, so separate launches keep one flow from
        // blocking the other.
        scope.launch {  fragment.viewModel.stepStateFlow().collect(StepStateCollector(fragment)) }
        scope.launch {  fragment.viewModel.submissionStateFlow().collect(fragment::onStepSubmissionStateChange) }
    }
}
