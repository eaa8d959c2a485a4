/*
 * Collects the view model's submission-state flow into a SubmissionStateFlowCollector;
 * forwardSubmissionState passes a StepValidity to the fragment's updateStepValidity.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import app.signin.StepValidity

/**
 * Collector that listens to submission state changes.
 */
class SubmissionStateCollector(private val fragment: SignUpEmailStepFragment) {

    /**
     * Suspends until the flow ends or its coroutine is cancelled.
     */
    suspend fun collect() {
        fragment.viewModel().submissionStates().collect(SubmissionStateFlowCollector(fragment))
    }

    companion object {
        fun forwardSubmissionState(fragment: SignUpEmailStepFragment, validity: StepValidity) {
            fragment.updateStepValidity(validity)
        }
    }
}
