/*
 * Shows the phone numbers of a contact held in SavedStateHandle and submits the one the user
 * picks. uiState reads the saved Input and turns missing input or any failure into Error.
 * Otherwise it builds one UI model per number, each bound to onPhoneNumberSelection. A selection
 * reads the current contact name, calls the repository, reduces each QuickstartResult and emits it
 * on selectionEvents. Screen state is kept as a StateFlow, while submission outcomes are one-off
 * events on a SharedFlow.
 */
package quickstart.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.onboarding2.MultiplePhoneNumbersUiState
import app.onboarding2.PhoneNumberSubmissionUiState
import app.onboarding2.PhoneNumberUiModel
import app.quickstart.common.ExtraResourceIds
import carpool.flow.QuickstartRepository
import carpool.flow.QuickstartRepository.QuickstartResult
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.MultiplePhoneNumbersFragment
import androidx.core.os.stateInDefault
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import logging.Logger2
import quickstart.tracking.QuickstartEventTracker

class MultiplePhoneNumbersViewModel(
    private val phoneNumberRepository: QuickstartRepository,
    private val savedStateHandle: SavedStateHandle,
    private val tracker: QuickstartEventTracker,
) : ViewModel() {

    /**
     * Created with no replay and no extra buffer, so an outcome emitted while nothing collects
     * selectionEvents is dropped and not delivered later.
     */
    private val mutableSelectionEvents =
        MutableSharedFlow<PhoneNumberSubmissionUiState>()

    val selectionEvents: SharedFlow<PhoneNumberSubmissionUiState>
        get() = mutableSelectionEvents

    /**
     * Starts as Loading. A null Input gives Error, while an empty number list gives Success with
     * no items.
     */
    val uiState: StateFlow<MultiplePhoneNumbersUiState> = phoneNumbersFlow()
        .map { phoneNumbers ->
            if (phoneNumbers == null) {
                MultiplePhoneNumbersUiState.Error(ExtraResourceIds.genericErrorMessage)
            } else {
                MultiplePhoneNumbersUiState.Success(
                    phoneNumbers = phoneNumbers.map { phoneNumber ->
                        PhoneNumberUiModel(
                            phoneNumber = phoneNumber,
                            onSelection = ::onPhoneNumberSelection
                        )
                    }
                )
            }
        }
        .catch {
            // Catches only failures from the steps above. After it emits Error the upstream is
            // cancelled, so later saved-state changes no longer update uiState.
            Logger2.error(
                it,
                "🏎️ Error when fetching phone numbers for contact"
            )
            emit(
                MultiplePhoneNumbersUiState.Error(
                    errorMessage = ExtraResourceIds.genericErrorMessage
                )
            )
        }
        .stateInDefault(
            scope = viewModelScope,
            initialValue = MultiplePhoneNumbersUiState.Loading
        )

    /**
     * Reads the same key as phoneNumbersFlow, so the name and the numbers always come from the
     * same Input.
     */
    private fun contactNameFlow(): Flow<String?> = savedStateHandle
        .getStateFlow<MultiplePhoneNumbersFragment.Input?>(
            "extra_key_selected_contact",
            null
        )
        .map { it?.contactName }

    private fun phoneNumbersFlow(): Flow<List<String>?> = savedStateHandle
        .getStateFlow<MultiplePhoneNumbersFragment.Input?>(
            "extra_key_selected_contact",
            null
        )
        .map { it?.phoneNumbers }

    /**
     * Maps each repository result to exactly one submission state, and only the InvalidQuickstart
     * branch has a side effect.
     */
    private fun reduceAction(
        quickstartResult: QuickstartResult
    ) : PhoneNumberSubmissionUiState = when (quickstartResult) {
        is QuickstartResult.Progress -> PhoneNumberSubmissionUiState.Progress
        is QuickstartResult.Error -> PhoneNumberSubmissionUiState.Error(
            errorMessageResId = ExtraResourceIds.genericErrorMessage
        )
        is QuickstartResult.InvalidAuthToken -> PhoneNumberSubmissionUiState.InvalidAuthToken
        is QuickstartResult.InvalidQuickstart -> {
            // The view event is tracked only when a tag is present, and before the state is
            // returned.
            quickstartResult.trackingTag?.let { tracker.trackViewEvent(it) }
            PhoneNumberSubmissionUiState.InvalidQuickstart(
                errorMessage = quickstartResult.errorMessage
            )
        }
        is QuickstartResult.Success -> PhoneNumberSubmissionUiState.Success(
            nextStep = quickstartResult.nextStep
        )
    }

    /**
     * Each call launches a separate collection in viewModelScope, so repeated selections submit
     * concurrently. All of them are cancelled when the ViewModel is cleared.
     */
    internal fun onPhoneNumberSelection(phoneNumber: String) {
        // The click is tracked before the submission starts, whatever its outcome.
        tracker.trackMultiplePhoneNumbersSelectionClick()

       // The saved-state StateFlow never completes, so only the current contact name is taken and
       // this collection ends when the submission completes. A null name is passed on as null.
       contactNameFlow()
           .take(1)
           .flatMapLatest { contactName ->
               phoneNumberRepository.submitContactDetails(
                   contactName = contactName,
                   phoneNumber = phoneNumber
               )
           }
           .map { reduceAction(it) }
           .onEach { mutableSelectionEvents.emit(it) }
           .catch {
               // Placed after onEach, so this also handles repository failures raised after a
               // Progress event. In that case Error becomes the last event emitted.
               Logger2.error(it,"🏎️ Error when submitting phone number")
               mutableSelectionEvents.emit(
                   PhoneNumberSubmissionUiState.Error(
                       errorMessageResId = ExtraResourceIds.genericErrorMessage
                   )
               )
           }
           .launchIn(viewModelScope)
    }

}
