/*
 * Turns calls to move through the phone-number flow into step events; each public method emits a
 * fixed step, and screens collect `events`.
 */
package com.syleto.squirrel.android.authentication.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import phonenumber.PhoneNumberStep

class PhoneNumberNavigationViewModel : ViewModel() {
    // Replays the latest step to new collectors
    private val mutableEvents = MutableSharedFlow<PhoneNumberStep>(replay = 1)

    /**
     * Exposed read-only, so only this class can emit.
     */
    val events: SharedFlow<PhoneNumberStep> = mutableEvents

    private fun navigateToStep(newStep: PhoneNumberStep) {
        // `emit` can suspend while a subscriber is slow, so launching keeps callers non-blocking;
        // a pending emit is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            mutableEvents.emit(newStep)
        }
    }

    fun navigateToFirstStep() {
        navigateToStep(PhoneNumberStep.FirstStep)
    }

    fun navigateToSecondStep() {
        navigateToStep(PhoneNumberStep.SecondStep)
    }
}
