/*
 * Builds the pending identity-check screen from a navigation input kept in SavedStateHandle, and
 * reports analytics for it. The input is observed as a StateFlow, and each non-null value is first
 * tracked as a page view, then mapped to a PendingIdentityCheckUiState. Analytics split the three
 * input kinds two ways: Content and Pending share the identity-check events, while Optional has
 * its own. trackCurrentInput reuses the same split for the continue click and reads the latest
 * input directly.
 */
package identitycheck3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.identity4.IdentityVerificationTracker
import app.identity.ui.PendingIdentityCheckUiState
import app.quickstart.common.ExtraResourceIds
import androidx.core.os.stateInDefault
import app.identitycheck.IdentityCheckRoute.PendingIdentityCheckInput
import app.ui4.ButtonSpec
import images.IdentityCheckImages
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import text.TextResource

internal class PendingIdentityCheckViewModel(
    savedStateHandle: SavedStateHandle,
    private val tracker: IdentityVerificationTracker
) : ViewModel() {

    /**
     * This is null when nothing is stored under the key, so the screen has no state until the
     * input is set.
     */
    private val navigationInput = savedStateHandle.getStateFlow<PendingIdentityCheckInput?>(
        key = "extra_navigation_input",
        initialValue = null
    )

    /**
     * filterNotNull keeps the null start out of tracking and mapping, so state stays at its own
     * null initial value until a real input arrives. The page-view event fires inside this chain,
     * once for each input value passed on.
     */
    val state: StateFlow<PendingIdentityCheckUiState?> =
        navigationInput.filterNotNull()
            .onEach { input -> trackScreenViewEvent(input = input) }
            .map { input -> mapInputToState(input = input) }
            .stateInDefault(
                scope = viewModelScope,
                initialValue = null
            )

    /**
     * Only Content takes its texts from the input. Pending and Optional use fixed resources,
     * and all three share the same icon.
     */
    private fun mapInputToState(input: PendingIdentityCheckInput): PendingIdentityCheckUiState = when (input) {
        is PendingIdentityCheckInput.Content -> PendingIdentityCheckUiState(
            imageRes = ButtonSpec.Drawable(IdentityCheckImages.main),
            titleRes = TextResource(input.title),
            descriptionRes = TextResource(input.description),
            ctaTitleRes = TextResource(input.ctaTitle)
        )

        is PendingIdentityCheckInput.Pending -> PendingIdentityCheckUiState(
            imageRes = ButtonSpec.Drawable(IdentityCheckImages.main),
            titleRes = TextResource(ExtraResourceIds.pendingScreenTitle),
            descriptionRes = TextResource(ExtraResourceIds.pendingScreenDescription),
            ctaTitleRes = TextResource(ExtraResourceIds.pendingScreenCtaTitle)
        )

        is PendingIdentityCheckInput.Optional -> PendingIdentityCheckUiState(
            imageRes = ButtonSpec.Drawable(IdentityCheckImages.main),
            titleRes = TextResource(ExtraResourceIds.pendingScreenTitle),
            descriptionRes = TextResource(ExtraResourceIds.optionalIdentityCheckScreenDescription),
            ctaTitleRes = TextResource(ExtraResourceIds.optionalIdentityCheckScreenCtaTitle)
        )
    }

    /**
     * Example: an Optional input sends only trackOptionalIdentityCheckPageView, while Content or
     * Pending both send trackIdentityCheckPageView.
     */
    private fun trackScreenViewEvent(input: PendingIdentityCheckInput) {
        when (input) {
            is PendingIdentityCheckInput.Content, is PendingIdentityCheckInput.Pending -> {
                tracker.trackIdentityCheckPageView()
            }

            is PendingIdentityCheckInput.Optional -> {
                tracker.trackOptionalIdentityCheckPageView()
            }
        }

    }

    /**
     * Reads the input synchronously instead of going through state; if no input has been stored
     * yet, no click event is sent.
     */
    fun trackCurrentInput() {
        navigationInput.value?.let { input ->
            when (input) {
                is PendingIdentityCheckInput.Content, is PendingIdentityCheckInput.Pending -> {
                    tracker.trackIdentityCheckContinueClick()
                }

                is PendingIdentityCheckInput.Optional -> {
                    tracker.trackOptionalIdentityCheckContinueClick()
                }
            }
        }
    }
}
