/*
 * Adapts the fragment into a FlowCollector of EmailSubmitOutcome: each emitted value goes through
 * emitStepState to StepErrorCollector.forwardStepError, which calls onStepSubmissionStateChange.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import app.signin.EmailSubmitOutcome
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that forwards submission state changes to the fragment.
 */
class SubmissionStateForwarder(
    private val fragment: SignUpEmailStepFragment
) : FlowCollector<EmailSubmitOutcome> {

    override suspend fun emit(value: EmailSubmitOutcome) {
        emitStepState(value)
    }

    /**
     * Not suspending, so it can also be called outside a coroutine.
     */
    fun emitStepState(value: EmailSubmitOutcome) {
        StepErrorCollector.forwardStepError(fragment, value)
    }
}
