/*
 * Forwards each SubmissionState that a flow emits to the fragment's onStepStateChange.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import app.signin.SubmissionState
import kotlinx.coroutines.flow.FlowCollector

internal class StepStateCollector(
    private val fragment: SignUpNameStepFragment,
) : FlowCollector<SubmissionState> {
    /**
     * Passes the stored fragment through emitStepState and then applyStepState.
     */
    override suspend fun emit(value: SubmissionState) {
        emitStepState(fragment, value)
    }

    /**
     * Public and taking its own fragment parameter, so a direct caller can send a state to a
     * different fragment than the stored one.
     */
    suspend fun emitStepState(
        fragment: SignUpNameStepFragment,
        state: SubmissionState,
    ) {
        applyStepState(fragment, state)
    }

    private fun applyStepState(fragment: SignUpNameStepFragment, state: SubmissionState) {
        fragment.onStepStateChange(state)
    }
}
