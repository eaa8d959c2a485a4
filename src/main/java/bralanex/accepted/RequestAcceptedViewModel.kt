package bralanex.accepted

import text.PluralText
import androidx.core.os.stateInDefault
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quickstart.common.ExtraResourceIds
import app.quickstart.common.ResourceIds
import app.requestaccepted.RequestAcceptedUiState
import navigation3.AcceptedScreenContract.Input
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * Builds the screen state from the navigation Input stored under "extra_navigation_input"; state
 * starts as null before any input is mapped.
 */
class RequestAcceptedViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * The UiState of the host screen, based on the Navigation Input.
     */
    val state: StateFlow<RequestAcceptedUiState?> =
        savedStateHandle
            .getStateFlow<Input?>("extra_navigation_input", null)
            .filterNotNull()
            .map { route -> route.toState() }
            .stateInDefault(viewModelScope, null)

    /**
     * nbAcceptedRequestsCount serves both to pick the plural form and as the number shown, so a
     * count of 3 selects the plural form and prints 3.
     */
    private fun Input.toState(): RequestAcceptedUiState {
        return RequestAcceptedUiState(
            imageResId = ExtraResourceIds.whatsAppImage,
            title = PluralText(
                ResourceIds.acceptedRequests,
                nbAcceptedRequestsCount,
                nbAcceptedRequestsCount
            ),
            descriptionResId = when (this.isDriving) {
                // A Boolean when needs no else branch, since both values are covered.
                true -> ExtraResourceIds.recommendationDriving
                false -> ExtraResourceIds.recommendationPassenger
            },
            showReferralCard = showReferralCard,
            referralTitle = referralTitle,
            referralDescription = referralDescription,
            ctaTitleResId = ExtraResourceIds.okButtonText
        )
    }
}
