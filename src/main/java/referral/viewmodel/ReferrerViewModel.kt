package referral.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.core.os.shareWithDefault
import androidx.core.os.stateInDefault
import app.referral.GetReferrerInformationUseCase
import app.referral.GetReferrerInformationUseCase.ReferrerInformationState
import app.referral2.ReferrerDescription
import app.referral2.ReferrerInformation
import app.quickstart.common.ExtraResourceIds
import text.TextResource2
import app.resources.generated.StyleAttrIds
import app.referral.ui.ReferrerDescriptionUiState
import app.referral.ui.ReferrerUiState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * The "brain" of the screen. It fetches data from the `useCase`,
 * transforms the result into UI-ready formats, and exposes them via StateFlows.
 *
 * StateFlow: Think of it as a "live" variable. It always holds the most recent value,
 * and anyone who needs it (like the UI) can get the current value instantly.
 *
 * SharedFlow: used here for one-off events (error messages, invalid token actions).
 */
class ReferrerViewModel(
    getReferrerInformationUseCase: GetReferrerInformationUseCase,
) : ViewModel() {

    /**
     * Creates a hot flow from the use case and stores it in resultState.
     * Any failure of the use case flow is turned into a ReferrerError.
     */
    private val resultState: StateFlow<ReferrerInformationState?> =
        getReferrerInformationUseCase.invoke()
            .catch { emit(ReferrerInformationState.Error) }
            .stateInDefault(
                scope = viewModelScope,
                initialValue = null,
            )

    /**
     * True until the first result of the use case arrives, false afterwards.
     */
    val isIdle: StateFlow<Boolean> = resultState
        .filterNotNull()
        .map { false }
        .stateInDefault(viewModelScope, true)

    /**
     * Transform the resultState into an Error UI message ID and create a SharedFlow from it.
     */
    val errorMessageIds: SharedFlow<Int> = resultState
        .filterIsInstance<ReferrerInformationState.Error>()
        .map { ExtraResourceIds.errorMessage } // Use Resource IDs for UI messages.
        .shareWithDefault(viewModelScope)

    /**
     * Transform the resultState into an invalid token UI action trigger and create a SharedFlow from it.
     */
    val actionEvents: SharedFlow<Unit> = resultState
        .filterIsInstance<ReferrerInformationState.InvalidAuthToken>()
        .map { } // Map to Unit for one-time event triggers.
        .shareWithDefault(viewModelScope)

    /**
     * Transform the resultState into the UI state.
     */
    val uiState: StateFlow<ReferrerUiState?> = resultState
        .filterIsInstance<ReferrerInformationState.ReferrerInformationResult>() // State with an embedded result.
        .map { mapToUiModel(referrerInformation = it.referrerInformation) }
        .stateInDefault(
            scope = viewModelScope,
            initialValue = null,
        )

    /**
     * Maps the ReferrerInformation domain model to the UI-specific ReferrerUiState model.
     */
    private fun mapToUiModel(referrerInformation: ReferrerInformation): ReferrerUiState = with(referrerInformation) {
        // Only ReferrerInformationResult states reach this mapping, so uiState stays null until
        // the first result and keeps the last mapped value when a later error or invalid-token
        // state arrives. The subtitle is always the same fixed resource, whatever the domain model
        // holds. Title, code, CTA label and share message are passed through unchanged.
        ReferrerUiState(
            title = title, // Title of the referrer message to be displayed.
            description = buildReferrerInfoItem(description), // UI Model object from Domain.
            codeLabel = TextResource2(ExtraResourceIds.referrerText), // Fixed text resource without format arguments.
            codeValue = code, // Referrer Code value to be displayed on the UI.
            sharingTitle = ctaLabel, // Call to Action button text/label to be used on the UI.
            sharingMessage = shareMessage // Referrer message to be shared with other users.
        )
    }

    /**
     * Only the text, link text and URL come from the domain description. Clickability and link
     * style are fixed here, so every description is shown as a clickable hyperlink with the same
     * style.
     */
    private fun buildReferrerInfoItem(description: ReferrerDescription): ReferrerDescriptionUiState {
        // A new ReferrerDescriptionUiState is built on each mapping, once for every result emitted
        // by the use case.
        return ReferrerDescriptionUiState(
            text = description.startText,
            linkText = description.textLink,
            isLinkTextUnderlined = true,
            linkTextColorAttrId = StyleAttrIds.hyperLinkStyle,
            linkUrl = description.link
        )
    }

}
