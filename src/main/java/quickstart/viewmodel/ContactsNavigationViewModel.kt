/*
 * Turns actions in a contacts flow into navigation events on one shared flow for screens to
 * collect. Each public method, and construction too, emits one event from a coroutine in the view
 * model scope. Calls therefore return at once, and pending emissions stop when the view model is
 * cleared.
 */
package quickstart.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.model.OnboardingStep
import app.onboarding2.NavEvent
import app.quickstart.mapping.NextStepToUiMapper
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.MultiplePhoneNumbersFragment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class ContactsNavigationViewModel(private val nextStepMapper: NextStepToUiMapper) : ViewModel() {
    /**
     * To be observed in order to listen for navigation events.
     */
    private val mutableEvents: MutableSharedFlow<NavEvent> = MutableSharedFlow()
    val events: SharedFlow<NavEvent>
        get() = mutableEvents

    init {
        // Runs at construction, so this Contacts event reaches only collectors already subscribed
        // by then.
        viewModelScope.launch {
            mutableEvents.emit(NavEvent.Contacts)
        }
    }

    fun finish() {
        viewModelScope.launch { mutableEvents.emit(NavEvent.Finish) }
    }

    fun navigateBack() {
        viewModelScope.launch { mutableEvents.emit(NavEvent.Back) }
    }

    fun navigateToNewPhoneNumber() {
        viewModelScope.launch {
            mutableEvents.emit(NavEvent.NewPhoneNumber)
        }
    }

    fun navigateToSelectContactPhoneNumber(navInput: MultiplePhoneNumbersFragment.Input) {
        viewModelScope.launch {
            mutableEvents.emit(NavEvent.MultiplePhoneNumbers(navInput))
        }
    }
    fun onPhoneNumberSubmissionSuccess(step: OnboardingStep) {
        viewModelScope.launch {
            // The mapper's result for the step picks the event here, not a fixed case.
            mutableEvents.emit(nextStepMapper.map(step))
        }
    }
}
