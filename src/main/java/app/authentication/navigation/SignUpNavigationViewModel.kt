package app.authentication.navigation

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.signin.FlowDestination
import app.signin.SignUpStep as SignUpNextStepUiModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger

/**
 * ViewModel for handling sign-up navigation events.
 */
class SignUpNavigationViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Internal mutable step events flow.
     * Exposed read-only through [stepEvents].
     */
    private val mutableStepEvents: MutableSharedFlow<SignUpNextStepUiModel> = MutableSharedFlow<SignUpNextStepUiModel>()
    /**
     * Internal mutable flow events.
     * Exposed read-only through [flowEvents].
     */
    private val mutableFlowEvents = MutableSharedFlow<FlowDestination>()

    /**
     * Unit carries no payload. Subscribers only learn that an invalid token was seen.
     */
    private val mutableInvalidAuthTokenEvents = MutableSharedFlow<Unit>()

    /**
     * Flow of navigation step events.
     * This property is backed by [mutableStepEvents].
     */
    val stepEvents: SharedFlow<SignUpNextStepUiModel>
        get() = this.mutableStepEvents

    /**
     * Flow of navigation flow events.
     * This property is backed by [mutableFlowEvents].
     */
    val flowEvents: SharedFlow<FlowDestination>
        get() = this.mutableFlowEvents

    /**
     * Flow of invalid authentication token events.
     * Emits when an invalid authentication token is detected.
     */
    val invalidAuthTokenEvents: SharedFlow<Unit>
        get() = this.mutableInvalidAuthTokenEvents

    /**
     * The key must match the one written by putSignUpStep. The state flow replays its current
     * value on collection, so a step already stored is pushed once when the ViewModel is created.
     * Later changes to the entry are pushed too, and filterNotNull skips the null default.
     */
    init {
        // Navigate to the step stored in the saved state, whenever one is present.
        savedStateHandle.getStateFlow<SignUpNextStepUiModel?>("extra_sign_up_navigation_step", null)
            .filterNotNull()
            .onEach(::navigateToStep)
            .launchIn(viewModelScope)
    }

    /**
     * Navigates to a specified sign-up flow destination.
     * @param nextFlow Target navigation flow
     */
    fun navigateToFlow(nextFlow: FlowDestination) {
        // emit suspends while subscribers are busy, so it runs in a coroutine. With no subscriber
        // the event is dropped because these flows have no replay.
        viewModelScope.launch {
            mutableFlowEvents.emit(nextFlow)
        }
    }

    /**
     * Navigates to a specified sign-up step.
     * @param step Target navigation step
     */
    fun navigateToStep(step: SignUpNextStepUiModel) {
        viewModelScope.launch {
            mutableStepEvents.emit(step)
        }
    }

    /**
     * Emits an invalid authentication token event.
     */
    fun onInvalidAuthToken() {
        // The log entry and the emit share one coroutine, so the log line comes before the event.
        viewModelScope.launch {
            Logger.log("🔓 Invalid authentication token detected")
            mutableInvalidAuthTokenEvents.emit(Unit)
        }
    }

    /**
     * Helpers for building intents that open a given sign-up step.
     */
    companion object {
        /**
         * Adds the specified [step] to this [Intent] to navigate to a sign-up
         * step.
         *
         * @param step The sign-up step to navigate to.
         */
        fun Intent.putSignUpStep(step: SignUpNextStepUiModel): Intent {
            // This key must stay identical to the one read in init.
            return this.putExtra("extra_sign_up_navigation_step", step)
        }
    }
}
