/*
 * Collects an address form one field at a time, derives whether it can be submitted, and submits
 * it when asked. Each setter writes one field into a shared MutableStateFlow, and formState maps
 * that to a filled-in flag. stepState separately turns content results into helper text.
 * onStepSubmission calls the submit interactor in viewModelScope and reports the outcome as
 * one-shot events.
 */
package address.step

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.esc.interactor.GetAddressContentInteractor
import app.esc.interactor.SubmitAddressStepInteractor
import app.onboarding.AddressStepEvent
import app.onboarding.AddressStepFormUiState
import app.onboarding.HelperTextState
import app.onboarding.analytics.OnboardingAnalytics
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import androidx.core.os.stateInDefault

class AddressStepViewModel(
    getAddressContentInteractor: GetAddressContentInteractor,
    private val submitStepInteractor: SubmitAddressStepInteractor,
    private val tracker: OnboardingAnalytics,
) : ViewModel() {

    /**
     * A null field means its setter has not been called yet.
     */
    private data class FormFields(
        val streetField: String? = null,
        val additionalStreetInfoField: String? = null,
        val cityField: String? = null,
        val zipCodeField: String? = null,
        val countryField: String? = null,
    )

    val stepState: StateFlow<HelperTextState?> = getAddressContentInteractor
        .getContent()
        .map { result ->
            when (result) {
                is GetAddressContentInteractor.AddressContentResult.AddressContentEmpty ->
                    HelperTextState.Idle
                is GetAddressContentInteractor.AddressContentResult.AddressContentLoading ->
                    HelperTextState.Error(R.string.account_profile_general_error)
                is GetAddressContentInteractor.AddressContentResult.AddressContentSuccess ->
                    HelperTextState.Success(result.helperText)
            }
        }
        .catch { err ->
            Timber.e(err, "Error while initializing address step")
            // After catch emits, the upstream flow has completed, so stepState stays at this error
            // state.
            emit(HelperTextState.Error(R.string.account_profile_general_error))
        }
        .stateInDefault(viewModelScope, null)

    /**
     * Setters change one property each through update, which retries the copy if another update
     * races, so concurrent edits don't overwrite each other.
     */
    private val formFieldsState = MutableStateFlow(FormFields())

    // The additional street info is optional; every other field must be filled in.
    private fun areFieldsFilled(fields: FormFields): Boolean =
        with(fields) {
            // isNullOrBlank treats whitespace as empty, so a street of "   " leaves the form
            // unfilled, just as null does.
            !streetField.isNullOrBlank() &&
                !cityField.isNullOrBlank() &&
                !zipCodeField.isNullOrBlank() &&
                !countryField.isNullOrBlank()
        }

    /**
     * Recomputed on each field change: for example, street, city and zip set but country still
     * null gives false.
     */
    val formState: StateFlow<AddressStepFormUiState?> = formFieldsState
        .map { formFields ->
            AddressStepFormUiState(areFieldsFilled(formFields))
        }
        .catch { err ->
            Timber.e(err, "Error while processing address step form")
        }
        .stateInDefault(viewModelScope, null)

    /**
     * With no replay, events emitted while nothing collects are not kept for later collectors.
     */
    private val mutableEvents = MutableSharedFlow<AddressStepEvent>()

    val events: SharedFlow<AddressStepEvent>
        get() = mutableEvents

    fun setAdditionalStreetInfo(additionalStreetInfo: String) {
        formFieldsState.update { it.copy(additionalStreetInfoField = additionalStreetInfo) }
    }

    fun setCity(city: String) {
        formFieldsState.update { it.copy(cityField = city) }
    }

    fun setCountry(country: String) {
        formFieldsState.update { it.copy(countryField = country) }
    }

    fun onStepSubmission() {
        tracker.trackAddressValidationClick()
        // Read once before launching, so edits made after the click do not change the values sent
        // in this submission.
        val formFields = formFieldsState.value
        // Receives exceptions thrown in the launched block, such as from the interactor. The
        // handler cannot suspend, so it launches a new coroutine to emit the error event.
        val handler = CoroutineExceptionHandler { _, ex ->
            Timber.e(ex, "Error while validating address step")
            viewModelScope.launch {
                mutableEvents.emit(AddressStepEvent.Error(R.string.account_profile_general_error))
            }
        }
        viewModelScope.launch(handler) {
            // Done is emitted before the interactor runs, so collectors get it ahead of the result
            // event.
            mutableEvents.emit(AddressStepEvent.Done)
            // Unset required fields are sent as empty strings, while the optional additional info
            // stays null when unset.
            val result = submitStepInteractor(
                additionalInfo = formFields.additionalStreetInfoField,
                city = formFields.cityField.orEmpty(),
                country = formFields.countryField.orEmpty(),
                street = formFields.streetField.orEmpty(),
                zipCode = formFields.zipCodeField.orEmpty(),
            )
            // Done becomes Idle, Failure shows the generic error, InvalidAddress carries the
            // per-field messages, and Success navigates to the returned next step.
            val event = when (result) {
                is SubmitAddressStepInteractor.AddressStepResult.Done ->
                    AddressStepEvent.Idle
                is SubmitAddressStepInteractor.AddressStepResult.Failure ->
                    AddressStepEvent.Error(R.string.account_profile_general_error)
                is SubmitAddressStepInteractor.AddressStepResult.InvalidAddress ->
                    AddressStepEvent.InvalidForm(
                        result.errorMessage,
                        result.streetErrorMessage,
                        result.additionalInfoErrorMessage,
                        result.cityErrorMessage,
                        result.zipCodeErrorMessage,
                        result.countryErrorMessage,
                    )
                is SubmitAddressStepInteractor.AddressStepResult.Success ->
                    AddressStepEvent.NavigateToNextStep(result.nextStep)
            }
            mutableEvents.emit(event)
        }
    }

    fun setStreet(street: String) {
        formFieldsState.update { it.copy(streetField = street) }
    }

    fun setZipCode(zipCode: String) {
        formFieldsState.update { it.copy(zipCodeField = zipCode) }
    }

}
