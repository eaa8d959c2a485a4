/*
 * Turns phone-number details from an interactor into screen state, tracks the chosen country and
 * typed number, and submits a valid pair. Details flow into uiState; the suggested country and
 * later country or number callbacks write the two MutableStateFlows, which combine into btnState.
 * An enabled button holds a FormSubmissionCallback, and invoking it calls submitPhoneNumber, whose
 * results go out through submitResults. Country items and the enabled button carry callback
 * objects that compare equal by their data, so state built from the same input compares equal.
 */
package quickstart.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.model.SupportedCountry
import app.interactor.PhoneNumberDetailsInteractor
import app.interactor.SubmitPhoneNumberInteractor
import app.onboarding2.PhoneNumberState
import app.onboarding2.PhoneNumberSubmissionUiState
import app.onboarding2.SubmitButtonState
import app.onboarding2.SupportedCountryUiModel
import app.quickstart.common.ExtraResourceIds
import androidx.core.os.stateInDefault
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import phone.number.PhoneNumberValidator
import quickstart.tracking.QuickstartEventTracker
import timber.log.Timber

internal class PhoneNumberViewModel(
    getPhoneNumberDetailsInteractor: PhoneNumberDetailsInteractor,
    private val phoneNumberValidator: PhoneNumberValidator,
    private val submitPhoneNumberInteractor: SubmitPhoneNumberInteractor,
    private val tracker: QuickstartEventTracker,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

  /**
   * The value is null until the first details state arrives; the mapping and the catch block run
   * on defaultDispatcher because they sit above flowOn.
   */
  val uiState: StateFlow<PhoneNumberState?> =
      getPhoneNumberDetailsInteractor
          .stateFlow()
          .map { phoneNumberDetailsState ->
            when (phoneNumberDetailsState) {
              is PhoneNumberDetailsInteractor.PhoneNumberDetailsState.Error -> {
                PhoneNumberState.Error(
                    errorMessageResId = ExtraResourceIds.errorTitle)
              }
              is PhoneNumberDetailsInteractor.PhoneNumberDetailsState.Progress -> {
                PhoneNumberState.Progress
              }
              is PhoneNumberDetailsInteractor.PhoneNumberDetailsState.Success -> {
                // Each Success emission writes the suggested country into countryCode, replacing
                // any country the user picked earlier. This lets the button enable once a number
                // is typed, with no explicit country selection.
                countryCode.value = phoneNumberDetailsState.details.suggestedCountry.code
                phoneNumberDetailsState.toUiState()
              }
            }
          }
          .catch { throwable ->
            Timber.e(
                throwable,
                "\uD83C\uDFCE\uFE0F Error while initializing/updating the phone number state")
            // A failure upstream ends the flow after this single Error is emitted, so no later
            // details states reach the UI.
            emit(PhoneNumberState.Error(errorMessageResId = ExtraResourceIds.errorTitle))
          }
          .flowOn(defaultDispatcher)
          .stateInDefault(scope = viewModelScope, initialValue = null)

  /**
   * Both fields start as null, and null keeps the submit button Disabled; countryCode holds the
   * country's code, not its dialing code.
   */
  private val countryCode: MutableStateFlow<String?> = MutableStateFlow(null)
  private val phoneNumber: MutableStateFlow<String?> = MutableStateFlow(null)

  /**
   * The state is Enabled only when both values are non-null and the validator returns Valid. Any
   * edit to either field re-runs the check and builds a new callback that captures the current
   * pair.
   */
  val btnState =
      combine(countryCode, phoneNumber) { selectedCountry, enteredPhoneNumber ->
            if (selectedCountry != null && enteredPhoneNumber != null) {
              if (validatePhoneNumber(selectedCountry, enteredPhoneNumber)) {
                SubmitButtonState.Enabled(
                    onSubmission = FormSubmissionCallback(selectedCountry, enteredPhoneNumber))
              } else {
                SubmitButtonState.Disabled
              }
            } else {
              SubmitButtonState.Disabled
            }
          }
          .stateInDefault(scope = viewModelScope, initialValue = SubmitButtonState.Disabled)

  /**
   * This flow is created with no replay, so results emitted while nothing collects are lost rather
   * than delivered later.
   */
  private val _submitResults = MutableSharedFlow<PhoneNumberSubmissionUiState>()
  val submitResults: SharedFlow<PhoneNumberSubmissionUiState>
    get() = _submitResults

  /**
   * Any validator result other than Valid counts as invalid.
   */
  private fun validatePhoneNumber(
      countryCode: String,
      phoneNumber: String,
  ): Boolean =
      phoneNumberValidator.isValidNumber(countryCode, phoneNumber) is
          PhoneNumberValidator.ValidationResult.Valid

  /**
   * A country named France with dialing code 33 gets the label "France (+33)"; selecting the item
   * routes back to onCountrySelected.
   */
  private fun SupportedCountry.toCountryItem(): SupportedCountryUiModel =
      SupportedCountryUiModel(
          code = code,
          displayedLabel = "$name (+$dialingCode)",
          onSelection = CountrySelectionCallback(this))

  /**
   * Each submission result maps to one UI state; only InvalidQuickstart passes through the
   * interactor's message, and Error always uses the generic title resource.
   */
  private fun SubmitPhoneNumberInteractor.Result.toSubmitResult(): PhoneNumberSubmissionUiState =
      when (this) {
        is SubmitPhoneNumberInteractor.Result.Error -> {
          PhoneNumberSubmissionUiState.Error(errorMessageResId = ExtraResourceIds.errorTitle)
        }
        is SubmitPhoneNumberInteractor.Result.InvalidAuthToken -> {
          PhoneNumberSubmissionUiState.InvalidAuthToken
        }
        is SubmitPhoneNumberInteractor.Result.InvalidQuickstart -> {
          PhoneNumberSubmissionUiState.InvalidQuickstart(errorMessage = errorMessage)
        }
        is SubmitPhoneNumberInteractor.Result.Progress -> {
          PhoneNumberSubmissionUiState.Progress
        }
        is SubmitPhoneNumberInteractor.Result.Success -> {
          PhoneNumberSubmissionUiState.Success(nextStep = nextStep)
        }
      }

  /**
   * Each supported country and the suggested country become selectable items, and number edits are
   * wired to onPhoneNumberChange.
   */
  private fun PhoneNumberDetailsInteractor.PhoneNumberDetailsState.Success.toUiState():
      PhoneNumberState =
      PhoneNumberState.Success(
          supportedCountries = details.supportedCountries.map { it.toCountryItem() },
          preselectedCountry = details.suggestedCountry.toCountryItem(),
          onPhoneNumberChange = ::onPhoneNumberChange)

  /***** Public UI Callbacks */
  fun onCountrySelected(selectedCountry: SupportedCountry) {
    Timber.d("\uD83C\uDFCE\uFE0F On country selection: %s", selectedCountry)
    // Writing the code here makes btnState re-check validity against the currently typed number.
    countryCode.value = selectedCountry.code
    tracker.trackContactPhoneNumberCountrySelectionClick()
  }

  fun onPhoneNumberChange(phoneNumber: String?) {
    Timber.d("\uD83C\uDFCE\uFE0F On phone number change: %s", phoneNumber)
    // Null is allowed here and disables the button.
    this.phoneNumber.value = phoneNumber
  }

  /** Data Classes */
  inner class CountrySelectionCallback(
      private val selectedCountry: SupportedCountry,
  ) : () -> Unit {
    /** OnClick Callbacks */
    override fun invoke() {
      onCountrySelected(selectedCountry)
    }

    /**
     * Equality and hash depend only on the country, so two callbacks for the same country are
     * interchangeable in state comparisons.
     */
    override fun equals(other: Any?): Boolean =
        other is CountrySelectionCallback && other.selectedCountry == selectedCountry

    override fun hashCode(): Int = selectedCountry.hashCode()
  }

  /**
   * This data class supplies structural equality, hashing and text for FormSubmissionCallback.
   * ConsistentCopyVisibility gives copy the same restricted visibility as the constructor.
   */
  @ConsistentCopyVisibility
  private data class ValidForm
  internal constructor(
      val countryCode: String,
      val phoneNumber: String,
  )

  inner class FormSubmissionCallback(
      private val countryCode: String,
      private val phoneNumber: String,
  ) : () -> Unit {
    private val validForm = ValidForm(countryCode = countryCode, phoneNumber = phoneNumber)

    /** Click Callbacks */
    override fun invoke() {
      submitPhoneNumber(
          countryCode = countryCode,
          phoneNumber = phoneNumber,
      )
    }

    // Two callbacks holding the same country code and number compare equal, so rebuilding the
    // button for an unchanged pair yields an equal state.
    override fun equals(other: Any?): Boolean =
        other is FormSubmissionCallback && validForm == other.validForm

    override fun hashCode(): Int = validForm.hashCode()

    override fun toString(): String = "FormSubmissionCallback: $validForm"
  }

  /***** Internal Methods */
  fun submitPhoneNumber(countryCode: String, phoneNumber: String) {
    // Each call starts its own collection in viewModelScope, which is cancelled when the ViewModel
    // is cleared. A click is tracked before the network flow starts.
    tracker.trackContactPhoneNumberContinueButtonClick()
    submitPhoneNumberInteractor
        .submitPhoneNumber(regionCode = countryCode, phoneNumber = phoneNumber)
        .map { it.toSubmitResult() }
        .onEach { submitResult -> _submitResults.emit(submitResult) }
        .catch { throwable ->
          Timber.e(throwable, "\uD83C\uDFCE\uFE0F Error while submitting the phone number")
          // Because catch sits after onEach, it also handles failures thrown while mapping or
          // emitting results, and it turns them into one generic Error.
          _submitResults.emit(
              PhoneNumberSubmissionUiState.Error(errorMessageResId = ExtraResourceIds.errorTitle))
        }
        .launchIn(viewModelScope)
  }
}
