/*
 * Turns onboarding navigation requests into one-shot events, each emitted from its own coroutine
 * in the view model's scope so callers return at once.
 */
package address.step

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpooling.bonus.OnboardingStep
import app.onboarding.NavigationEvent
import app.onboarding.analytics.OnboardingAnalytics
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal class NavigationViewModel(
    private val tracker: OnboardingAnalytics,
) :
    ViewModel() {

    private val _events = MutableSharedFlow<NavigationEvent>()
    val events: SharedFlow<NavigationEvent> = _events

    fun navigateToNextStep(nextStep: OnboardingStep) {
        viewModelScope.launch {
            // Tracking runs first in the same coroutine, so the step is recorded before any
            // collector sees the navigation event.
            tracker.trackNextStep(nextStep = nextStep)
            _events.emit(NavigationEvent.NavigateToNextStep(nextStep))
        }
    }

    fun navigateBackToEntryPoint() {
        viewModelScope.launch {
            _events.emit(NavigationEvent.NavigateBackToEntryPoint)
        }
    }
}
