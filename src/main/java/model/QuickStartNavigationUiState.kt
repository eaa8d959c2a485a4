package model

import androidx.annotation.StringRes
import app.onboarding2.OnboardingState

/**
 * What the quick-start host screen shows: the loader, the step to open, an error, or its exits.
 */
sealed interface QuickStartNavigationUiState {
    data object Loading : QuickStartNavigationUiState
    data object Back : QuickStartNavigationUiState
    data object Cancel : QuickStartNavigationUiState
    data class Navigate(val onboardingState: OnboardingState) : QuickStartNavigationUiState
    data object MaintenanceStart : QuickStartNavigationUiState
    data class ShowError(@StringRes val messageResId: Int) : QuickStartNavigationUiState
}
