/*
 * Each event is either a bare signal or carries one value: a string resource id for ShowError, or
 * the OnboardingState to open for NavigateToStep.
 */
package model

import androidx.annotation.StringRes
import app.onboarding2.OnboardingState

/**
 * Navigation events of the quick-start flow, as QuickStartNavigationViewModel emits them.
 */
sealed interface QuickStartNavigationEvent {
    data object Ready : QuickStartNavigationEvent
    data object Cancel : QuickStartNavigationEvent
    data object NavigateBack : QuickStartNavigationEvent
    data object ShowUnauthorized : QuickStartNavigationEvent
    data class ShowError(@StringRes val messageResId: Int) : QuickStartNavigationEvent
    data class NavigateToStep(val step: OnboardingState) : QuickStartNavigationEvent
}
