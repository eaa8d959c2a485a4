/*
 * Turns navigation input saved under a fixed key into screen state and exposes it as a StateFlow
 * that stays null until that input arrives. Each non-null input is tracked as a page view, mapped
 * by buildUiState and written to the flow, for as long as viewModelScope lives. The two button
 * callbacks are built with the input's isMandatory flag and lead to onPrimaryButtonClick and
 * onSecondaryButtonClick. These track the click and set a navigation request or an exit code on
 * the current state. clearError removes the navigation request again.
 */
package identitycheck3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.identitycheck.AddPaymentContract.AddPaymentInput
import identitycheck.DocumentCaptureContract.DocumentCaptureNavigation
import app.identity4.IdentityVerificationTracker
import app.identity.ui.IdentityCheckExplanationUiState
import images.IdentityCheckImages
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.network3.TestableCallback

internal class IdentityCheckExplanationViewModel(
    savedStateHandle: SavedStateHandle,
    private val tracker: IdentityVerificationTracker
) : ViewModel() {
    private val mutableState = MutableStateFlow<IdentityCheckExplanationUiState?>(null)
    val state: StateFlow<IdentityCheckExplanationUiState?> = mutableState

    init {
        // filterNotNull skips the null default, so nothing is tracked or built before the input is
        // saved under this key.
        savedStateHandle.getStateFlow<AddPaymentInput?>("extra_navigation_input", null)
            .filterNotNull()
            .onEach { input ->
                tracker.trackIdNeededPageView(input.isMandatory)
            }
            .map { buildUiState(it) }
            .onEach { uiState ->
                mutableState.update { uiState }
            }
            .launchIn(viewModelScope)
    }

    private fun buildUiState(
        input: AddPaymentInput
    ): IdentityCheckExplanationUiState {
        return IdentityCheckExplanationUiState(
            description = input.description,
            imageResId = IdentityCheckImages.EXPLANATION_IMAGE,
            primaryCtaTitle = input.primaryCtaTitle,
            secondaryCtaTitle = input.secondaryCtaTitle,
            isBackEnabled = !input.isMandatory,
            title = input.title,
            onPrimaryButtonClick = TestableCallback(input.isMandatory, ::onPrimaryButtonClick),
            onSecondaryButtonClick = TestableCallback(input.isMandatory, ::onSecondaryButtonClick),
        )
    }

    fun clearError() {
        // Only the navigation request is reset and the rest of the state is kept; while no state
        // has been built yet, the value stays null.
        mutableState.update { current ->
            current?.copy(
                documentCaptureNavigation = null
            )
        }
    }

    fun onPrimaryButtonClick(isMandatory: Boolean) {
        tracker.trackIdNeededContinueClick(isMandatory)

        // Because the copy is made on the nullable current value, a click before the first state
        // exists changes nothing, though the click is still tracked.
        mutableState.update { current ->
            current?.copy(
                documentCaptureNavigation = if (isMandatory) {
                    DocumentCaptureNavigation.Mandatory
                } else {
                    DocumentCaptureNavigation.Optional
                }
            )
        }
    }

    fun onSecondaryButtonClick(
        isMandatory: Boolean,
    ) {
        tracker.trackIdNeededLaterClick(isMandatory)

        mutableState.update { current ->
            current?.copy(
                quitResultCode = if (isMandatory) {
                    0
                } else {
                    2
                }
            )
        }
    }
}
