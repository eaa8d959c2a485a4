/*
 * Builds the success screen state by mapping the content interactor's Loading, Failure and Success
 * states to SuccessStepState, and holds the result as a StateFlow in viewModelScope. Any upstream
 * exception becomes the same Error state as a Failure. Before the interactor emits, the flow holds
 * an Initial state chosen from the navigation input in the saved state. The same input decides
 * which tracker call trackSuccessScreen makes.
 */
package com.syleto.squirrel.android.esc.presentation.viewmodel

import Rq.a_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syleto.squirrel.android.esc.presentation.ui.SuccessStepScreen
import content.SuccessContentType
import extensions.stateIn
import interactor.GetSuccessContentInteractor
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import resources.SuccessStepResources
import state.SuccessStepState
import tracking.NameStepTracker

internal class SuccessStepViewModel(
    getSuccessContentInteractor: GetSuccessContentInteractor,
    private val savedStateHandle: SavedStateHandle,
    private val tracker: NameStepTracker
) : ViewModel() {

    /**
     * The starting value, toStepState(readNavigationInput()), is computed once when the view model
     * is built and passed to stateIn.
     */
    private val stepState: StateFlow<SuccessStepState> = getSuccessContentInteractor()
        .map(transform = {
            when (it) {
                is GetSuccessContentInteractor.State.Loading -> SuccessStepState.Loading

                is GetSuccessContentInteractor.State.Failure -> SuccessStepState.Error(
                    SuccessStepResources.ERROR_CONTENT
                )

                is GetSuccessContentInteractor.State.Success -> SuccessStepState.Content(
                    partnerIconUrl = it.partnerIconUrl,
                    partnerName = it.partnerName
                )
            }
        })
        .catch { error ->
            a_2.a.b(error, "Error while initializing success step")
            // Catch sits after map, so it covers exceptions from both the interactor flow and the
            // mapping. Once this Error is emitted, the upstream flow ends.
            emit(SuccessStepState.Error(SuccessStepResources.ERROR_CONTENT))
        }
        .stateIn(viewModelScope, toStepState(input = readNavigationInput()))

    val stepStateFlow: StateFlow<SuccessStepState>
        get() = stepState

    fun trackSuccessScreen() {
        // Reads the saved state again on each call instead of reusing the value chosen at
        // construction. A null here, from a missing or unreadable input, means neither tracker
        // method is called.
        when (readNavigationInput()) {
            SuccessStepScreen.Input.PostBooking -> tracker.trackPostBookingSuccess()
            SuccessStepScreen.Input.PreBooking -> tracker.trackPreBookingSuccess()
            null -> a_2.a.s("Navigation input is missing ; cannot track success screen")
        }
    }

    /**
     * A missing input falls back to post-booking content. Both null and PostBooking give
     * Initial(POST_BOOKING, true), while PreBooking gives Initial(PRE_BOOKING, false).
     */
    private fun toStepState(input: SuccessStepScreen.Input?) = when (input) {
        SuccessStepScreen.Input.PostBooking, null -> SuccessStepState.Initial(
            SuccessContentType.POST_BOOKING,
            true
        )

        SuccessStepScreen.Input.PreBooking -> SuccessStepState.Initial(
            SuccessContentType.PRE_BOOKING,
            false
        )
    }

    /**
     * An exception thrown inside the block ends up as null through getOrNull, the same result as
     * an absent key, so callers only handle PostBooking, PreBooking and null.
     */
    private fun readNavigationInput() = runCatching(block = {
        savedStateHandle.get<SuccessStepScreen.Input>(key = EXTRA_INPUT_KEY)
    }).onFailure {
        a_2.a.b(it, "⛽ Error while reading navigation input")
    }.getOrNull()

    companion object {
        private const val EXTRA_INPUT_KEY = "extra_key_input"
    }
}
