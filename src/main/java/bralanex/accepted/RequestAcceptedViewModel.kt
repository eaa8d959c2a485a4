package bralanex.accepted

import uitext.PluralText
import titles.ScreenTitle
import androidx.core.os.stateInDefault
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quickstart.common.ExtraResourceIds
import app.quickstart.common.ResourceIds
import app.requestaccepted.RequestAcceptedUiState
import flowext.filterNotNullValues
import navigation3.AcceptedScreenContract.NavigationInput
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/**
 * Builds the screen state from the NavigationInput stored under "extra_navigation_input"; state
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
            .getStateFlow<NavigationInput?>("extra_navigation_input", null)
            .filterNotNullValues()
            .map { route -> route.toState() }
            .stateInDefault(viewModelScope, null)

    /**
     * acceptedRequestsCount serves both to pick the plural form and as the number shown, so a
     * count of 3 selects the plural form and prints 3.
     */
    private fun NavigationInput.toState(): RequestAcceptedUiState {
        val isDriving = isDriving
        return RequestAcceptedUiState(
            title = if (isDriving) ScreenTitle.Driving else ScreenTitle.Passenger,
            requests = PluralText(
                resource = ResourceIds.acceptedRequests,
                countToFormat = acceptedRequestsCount,
                contentToFormat = acceptedRequestsCount
            ),
            recommendation = when (this.isDriving) {
                // A Boolean when needs no else branch, since both values are covered.
                true -> ExtraResourceIds.recommendationDriving
                false -> ExtraResourceIds.recommendationPassenger
            },
            isReferralCardVisible = showReferralCard,
            referralBody = referralTitle,
            referralCode = referralDescription,
            whatsAppImage = ExtraResourceIds.whatsAppImage
        )
    }
}
