/*
 * Collects the view model's step errors; each EmailSubmitOutcome goes through
 * SubmissionStateForwarder into forwardStepError and reaches the fragment's
 * onStepSubmissionStateChange.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import app.signin.EmailSubmitOutcome

/**
 * Collector that listens to step error/submission state changes.
 */
class StepErrorCollector(private val fragment: SignUpEmailStepFragment) {

    /**
     * Suspends until the flow ends or its coroutine is cancelled.
     */
    suspend fun collect() {
        fragment.viewModel().stepErrors().collect(SubmissionStateForwarder(fragment))
    }

    companion object {
        fun forwardStepError(
            fragment: SignUpEmailStepFragment,
            outcome: EmailSubmitOutcome
        ) {
            fragment.onStepSubmissionStateChange(outcome)
        }
    }
}
