/*
 * Turns sign-up navigation requests into one-shot events on three shared flows: steps, whole flows
 * and invalid-token signals. Each public method launches a coroutine in viewModelScope to emit, so
 * callers never suspend. A step can also arrive through saved state under the key that putStep
 * writes, and it is routed through navigateToStep.
 */
package com.syleto.squirrel.android.authentication.presentation.viewmodel

import logging.Logger
import signup.SignUpFlow
import signup.SignUpNextStepUiModel
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SignUpNavigationViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * These flows have no replay or buffer, so an emission made while nothing collects is dropped.
     */
    private val _stepEvents = MutableSharedFlow<SignUpNextStepUiModel>()
    private val _flowEvents = MutableSharedFlow<SignUpFlow>()
    private val _invalidTokenEvents = MutableSharedFlow<Unit>()

    val stepEvents: SharedFlow<SignUpNextStepUiModel> = _stepEvents
    val flowEvents: SharedFlow<SignUpFlow> = _flowEvents
    val invalidTokenEvents: SharedFlow<Unit> = _invalidTokenEvents

    // Forwards the step passed through the intent extras, if any
    init {
        // getStateFlow yields null when the key is absent, and filterNotNull keeps that from
        // becoming a step; any later value stored under the key is forwarded too.
        savedStateHandle
            .getStateFlow<SignUpNextStepUiModel?>(EXTRA_SIGN_UP_NAVIGATION_STEP, null)
            .filterNotNull()
            .onEach { step ->
                navigateToStep(step)
            }.launchIn(viewModelScope)
    }

    fun navigateToFlow(nextFlow: SignUpFlow) {
        viewModelScope.launch {
            _flowEvents.emit(nextFlow)
        }
    }

    fun navigateToStep(step: SignUpNextStepUiModel) {
        viewModelScope.launch {
            _stepEvents.emit(step)
        }
    }

    /**
     * 🔐 Called when invalid authentication token is detected
     */
    fun onInvalidAuthToken() {
        // Logging and emitting share one coroutine, so the log line always comes before the event.
        viewModelScope.launch {
            Logger.log("🔓 Invalid authentication token detected")
            _invalidTokenEvents.emit(Unit)
        }
    }

    companion object {
        private const val EXTRA_SIGN_UP_NAVIGATION_STEP = "extra_sign_up_navigation_step"

        /**
         * Writes the step under the same private key that the init block reads, so callers never
         * handle the key themselves.
         */
        fun Intent.putStep(step: SignUpNextStepUiModel): Intent =
            putExtra(EXTRA_SIGN_UP_NAVIGATION_STEP, step)
    }
}
