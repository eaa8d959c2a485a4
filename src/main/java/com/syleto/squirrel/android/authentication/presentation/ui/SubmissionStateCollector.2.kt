/*
 * Forwards each SignUpNameStepSubmissionUiState from a flow to the fragment's
 * onStepSubmissionStateChange, in the same shape as StepStateCollector.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import model.SignUpNameStepSubmissionUiState
import kotlinx.coroutines.flow.FlowCollector

internal class SubmissionStateCollector(
    private val fragment: SignUpNameStepFragment,
) : FlowCollector<SignUpNameStepSubmissionUiState> {
    /**
     * Routes the value through emitSubmissionState and applySubmissionState, using the fragment
     * stored at construction.
     */
    override suspend fun emit(value: SignUpNameStepSubmissionUiState) {
        emitSubmissionState(fragment, value)
    }

    /**
     * Public and taking an explicit fragment, so a direct caller can apply a state to another
     * fragment.
     */
    suspend fun emitSubmissionState(
        fragment: SignUpNameStepFragment,
        state: SignUpNameStepSubmissionUiState,
    ) {
        applySubmissionState(fragment, state)
    }

    private fun applySubmissionState(fragment: SignUpNameStepFragment, state: SignUpNameStepSubmissionUiState) {
        fragment.onStepSubmissionStateChange(state)
    }
}
