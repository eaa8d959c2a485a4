/*
 * Turns navigation inputs stored in the saved state into one-off navigation events for the
 * quick-start screens. The init block watches two saved-state keys: an external input is resolved
 * through the repository into completion, an error or a step, while an internal step selection is
 * mapped straight to a step. The public methods cancel, navigateBack and navigateToStep push
 * user-driven events into the same stream. The UI collects all of these events through events.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartScreen.StepSelected
import com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartScreen.StepSelected.Step
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import repository.QuickStartRepository
import input.NavigationInput
import logging.Logger
import resources.StringResources
import navigation.QuickStartNavigationEvent
import navigation.QuickStartStep
import tracking.Tracker
import mapper.toStep

class QuickStartNavigationViewModel(
    savedStateHandle: SavedStateHandle,
    private val quickStartRepository: QuickStartRepository,
    private val tracker: Tracker
) : ViewModel() {
    /**
     * Created with no replay, so an event emitted while nothing collects events is dropped rather
     * than delivered later.
     */
    private val eventFlow = MutableSharedFlow<QuickStartNavigationEvent>()
    val events: SharedFlow<QuickStartNavigationEvent>
        get() = eventFlow

    init {
        // getStateFlow starts with the stored value or null, and filterNotNull skips the null, so
        // resolution only begins once an input is set under this key.
        savedStateHandle.getStateFlow<NavigationInput?>("extra_past_carpoolers_nav_input", null)
            .filterNotNull()
            .map { navigationInput ->
                val result = quickStartRepository.resolve(navigationInput.id)
                // Completed and Failure emit directly inside this collector, whereas Navigate
                // hands off to navigateToStep, which emits from its own launched coroutine.
                when (result) {
                    is QuickStartRepository.Result.Completed -> eventFlow.emit(QuickStartNavigationEvent.Completed)
                    is QuickStartRepository.Result.Failure -> eventFlow.emit(QuickStartNavigationEvent.ShowError(StringResources.genericError))
                    is QuickStartRepository.Result.Navigate -> navigateToStep(result.step.toStep(), result.carpoolerId)
                }
            }
            .catch { e ->
                Logger.error(e, "\ud83c\udfce\ufe0f Error while processing the external navigation input")
                // After catch runs, the upstream flow has completed, so later inputs under this
                // key are no longer processed.
                eventFlow.emit(QuickStartNavigationEvent.ShowError(StringResources.genericError))
            }
            .onStart {
                // Dismissed is emitted once when collection starts, before any stored input is
                // resolved.
                eventFlow.emit(QuickStartNavigationEvent.Dismissed)
            }
            .launchIn(viewModelScope)

        // Unlike the external input, a selected step needs no repository lookup and is converted
        // with mapStep rather than toStep.
        savedStateHandle.getStateFlow<StepSelected?>("extra_new_member_nav_input", null)
            .filterNotNull()
            .map { stepSelected ->
                navigateToStep(stepSelected.step.mapStep(), stepSelected.carpoolerId)
            }
            .catch { e ->
                Logger.error(e, "\ud83c\udfce\ufe0f Error while processing the internal navigation input")
                eventFlow.emit(QuickStartNavigationEvent.ShowError(StringResources.genericError))
            }
            .launchIn(viewModelScope)
    }

    /**
     * Translates the screen's step type into the navigation step; only Seventh carries a payload,
     * the generic error text.
     */
    private fun Step.mapStep(): QuickStartStep = when (this) {
        is Step.First -> QuickStartStep.First
        is Step.Second -> QuickStartStep.Second
        is Step.Third -> QuickStartStep.Third
        is Step.Fourth -> QuickStartStep.Fourth
        is Step.Fifth -> QuickStartStep.Fifth
        is Step.Sixth -> QuickStartStep.Sixth
        is Step.Seventh -> QuickStartStep.Seventh(StringResources.genericError)
        is Step.Ninth -> QuickStartStep.Ninth
        is Step.Eleventh -> QuickStartStep.Eleventh
        is Step.Tenth -> QuickStartStep.Tenth
        is Step.Eighth -> QuickStartStep.Eighth
    }

    fun cancel() {
        // Tracking runs synchronously, before the Cancelled event is emitted in a coroutine.
        tracker.trackCancel()
        viewModelScope.launch {
            eventFlow.emit(QuickStartNavigationEvent.Cancelled)
        }
    }

    fun navigateBack() {
        viewModelScope.launch {
            eventFlow.emit(QuickStartNavigationEvent.NavigateBack)
        }
    }

    /**
     * Public so the UI can request a step directly, and also reused by both saved-state
     * collectors.
     */
    fun navigateToStep(step: QuickStartStep, carpoolerId: String) {
        viewModelScope.launch {
            eventFlow.emit(QuickStartNavigationEvent.NavigateToStep(step, carpoolerId))
        }
    }
}
