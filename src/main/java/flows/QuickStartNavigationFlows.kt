package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import model.QuickStartNavigationEvent
import model.QuickStartNavigationUiState

/**
 * The quick-start host's states for the view model's events: the loader while the input is
 * resolved, and a signed-out user (an unauthorized call) handed to the maintenance navigator.
 */
fun Flow<QuickStartNavigationEvent>.asNavigationFlow(): Flow<QuickStartNavigationUiState> = map { event ->
    when (event) {
        QuickStartNavigationEvent.Ready -> QuickStartNavigationUiState.Loading
        QuickStartNavigationEvent.Cancel -> QuickStartNavigationUiState.Cancel
        QuickStartNavigationEvent.NavigateBack -> QuickStartNavigationUiState.Back
        QuickStartNavigationEvent.ShowUnauthorized -> QuickStartNavigationUiState.MaintenanceStart
        is QuickStartNavigationEvent.ShowError -> QuickStartNavigationUiState.ShowError(event.messageResId)
        is QuickStartNavigationEvent.NavigateToStep -> QuickStartNavigationUiState.Navigate(event.step)
    }
}
