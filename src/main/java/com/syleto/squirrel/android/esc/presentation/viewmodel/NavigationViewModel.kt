/*
 * Turns requests to move forward or back into NavigationEvent values emitted on a shared flow,
 * with each emit launched in viewModelScope. Moving forward first calls the tracker, then picks
 * the target. For the two skippable steps it reads a FlowInput from the saved state, and when that
 * input's isShortcut() is true it sends ShortcutStep instead.
 */
package com.syleto.squirrel.android.esc.presentation.viewmodel

import Rq.a_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import input.FlowInput
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import navigation.NavigationStep
import state.NavigationEvent
import tracking.NameStepTracker

internal class NavigationViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val tracker: NameStepTracker
) : ViewModel() {

    /**
     * Built with no replay, so an event emitted while nothing collects stateFlow is dropped and
     * never reaches a later collector.
     */
    private val stepFlow = MutableSharedFlow<NavigationEvent>()

    val stateFlow: SharedFlow<NavigationEvent>
        get() = stepFlow

    fun navigateToNextStep(nextStep: NavigationStep) {
        viewModelScope.launch {
            tracker.trackNextStep(nextStep)
            // Example: SkippableStep with a stored input whose isShortcut() is true becomes
            // GoToStep(ShortcutStep). Any other step, or a false, null or unreadable input, goes
            // through unchanged.
            val nextStepState = when (shouldReadFlowInput(nextStep)) {
                true -> NavigationEvent.GoToStep(NavigationStep.ShortcutStep)
                false -> NavigationEvent.GoToStep(nextStep)
            }
            stepFlow.emit(nextStepState)
        }
    }

    fun navigateBackToEntryPoint() {
        viewModelScope.launch {
            stepFlow.emit(NavigationEvent.BackToEntryPoint)
        }
    }

    private fun shouldReadFlowInput(nextStep: NavigationStep) = when (nextStep) {
        NavigationStep.SkippableStep -> readFlowInput()
        NavigationStep.AlternateSkippableStep -> readFlowInput()
        else -> false
    }

    /**
     * Any exception while reading falls back to false, and the trailing elvis also turns a null
     * result into false. That null comes from an absent key or a null isShortcut().
     */
    private fun readFlowInput(): Boolean =
        runCatching {
            savedStateHandle.get<FlowInput>(key = EXTRA_FLOW_INPUT_KEY)?.isShortcut()
        }.getOrElse { error ->
            // A missing or unreadable input falls back to `false`
            a_2.a.b(error, "Missing navigation input extra `%s`, using default value `false`", EXTRA_FLOW_INPUT_KEY)
            false
        } ?: false

    companion object {
        private const val EXTRA_FLOW_INPUT_KEY = "extra_key_flow_input"
    }
}
