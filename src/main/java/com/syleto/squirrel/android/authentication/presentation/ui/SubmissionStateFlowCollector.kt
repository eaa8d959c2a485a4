package com.syleto.squirrel.android.authentication.presentation.ui

import app.signin.StepValidity
import kotlinx.coroutines.flow.FlowCollector

/** Hands each validity of the e-mail step's form to the fragment. */
class SubmissionStateFlowCollector(private val fragment: SignUpEmailStepFragment) : FlowCollector<StepValidity> {
    override suspend fun emit(value: StepValidity) {
        SubmissionStateCollector.forwardSubmissionState(fragment, value)
    }
}
