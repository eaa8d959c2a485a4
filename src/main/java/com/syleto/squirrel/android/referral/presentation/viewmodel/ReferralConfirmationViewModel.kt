/*
 * Builds the referral confirmation screen state from a referral item saved in the navigation
 * state, and turns button clicks into one-off events. uiState starts as Loading, then shows
 * NoReferral when no item is stored and Referral otherwise. Both screen states hold references to
 * this ViewModel's click handlers, and each handler emits its event from viewModelScope.
 */
package com.syleto.squirrel.android.referral.presentation.viewmodel

import androidx.core.os.toStateFlow
import referral.ReferralData
import icons.ReferralIcon
import confirmation.ConfirmationEvent
import confirmation.ConfirmationUiState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class ReferralConfirmationViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {


    /**
     * No replay or buffer is set, so an event emitted while nothing collects events is lost rather
     * than delivered later.
     */
    private val eventFlow: MutableSharedFlow<ConfirmationEvent> = MutableSharedFlow()
    val events: SharedFlow<ConfirmationEvent>
        get() = eventFlow.asSharedFlow()

    // Falls back to the "no referral" state when no referral item was passed in the navigation input
    val uiState: StateFlow<ConfirmationUiState> = savedStateHandle.getStateFlow("extra_referral_confirmation_nav_input", null as ReferralData.ReferralItem?)
        .map { if (it == null) ConfirmationUiState.NoReferral(onButtonClickAction = ::onSkipButtonClick) else it.toUiState() }
        .toStateFlow(viewModelScope, ConfirmationUiState.Loading)


    /**
     * The icon is always ReferralIcon whatever the item holds, and the item's image is passed on
     * as the illustration URL.
     */
    private fun ReferralData.ReferralItem.toUiState() =
        ConfirmationUiState.Referral(
            icon = ReferralIcon,
            title = title,
            description = description,
            illustrationUrl = image,
            onButtonClickAction = ::onConfirmationButtonClick,
            onButtonText = buttonText,
            onSkipButtonClickAction = ::onSkipButtonClick
        )

    /**
     * The confirm button emits Closed, while both skip paths emit Finished, so collectors can tell
     * the two outcomes apart.
     */
    fun onConfirmationButtonClick() {
        viewModelScope.launch {
            eventFlow.emit(ConfirmationEvent.Closed)
        }
    }

    /**
     * Also used as the single button action of the NoReferral state, so a missing referral ends
     * the flow the same way as skipping it.
     */
    fun onSkipButtonClick() {
        viewModelScope.launch {
            eventFlow.emit(ConfirmationEvent.Finished)
        }
    }
}
